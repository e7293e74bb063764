/*
 * Form screen that appends items in order, makes itself each item's owner and can attach a style
 * to an item. When the form flags needsLayout, it lays itself out again after every append. The
 * text and image helpers wrap their content in new items that are styled through their
 * constructors.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class BaseScreen extends FormBase {
    public BaseScreen(String title, StyleSet style) {
        this(title, null, style);
    }

    private BaseScreen(String title, BaseItem[] items, StyleSet style) {
        super(title, style, true);
    }

    public final int append(BaseItem item) {
        return this.append(item, null);
    }

    /**
     * Returns the new item's index, taken as the last position in items. The owner and style are
     * set before any relayout, so layout sees the item in its final state.
     */
    public final int append(BaseItem item, StyleSet style) {
        item.owner = this;
        this.items.add(item);
        if (style != null) {
            item.attachTo(style);
        }
        if (this.needsLayout) {
            this.relayout();
        }
        return this.items.size() - 1;
    }

    /**
     * The style reaches the item through its constructor, not through append.
     */
    public final int appendText(String text, StyleSet style) {
        TextItem item = new TextItem(null, text, style);
        return this.append(item, null);
    }

    public final int appendImage(Image image, StyleSet style) {
        ImageItem item = new ImageItem(null, image, 0, null, style);
        return this.append(item, null);
    }

    protected final String getFormType() {
        return "form";
    }
}
