package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/**
 * A style: a font, a colour and further attributes by key.
 */
public final class StyleSet {
	/** Integer: padding around an item's content, in pixels. */
	public static final int PADDING = 1;
	/** Integer: item layout bits, as lcdui's Item layout constants. */
	public static final int LAYOUT = 2;
	/** Renderable: painted behind an item or a screen. */
	public static final int BACKGROUND = 3;
	/** Sizer: minimum content width. */
	public static final int MIN_WIDTH = 4;
	/** Sizer: minimum content height. */
	public static final int MIN_HEIGHT = 5;
	/** StyleSet: the style of an item while it has focus. */
	public static final int FOCUSED = 6;

	private final Font font;
	private final int color;
	private final Hashtable attributes = new Hashtable();

	public StyleSet(Font font, int color) {
		this.font = font;
		this.color = color;
	}

	/**
	 * Sets an attribute and returns this style.
	 */
	public final StyleSet put(int key, Object value) {
		// Keys are boxed as Integer so that Hashtable matches them by value. A second put on a key
		// replaces its value. Hashtable throws NullPointerException on a null value.
		attributes.put(new Integer(key), value);
		return this;
	}

	public final Font getFont() {
		return font;
	}

	public final int getColor() {
		return color;
	}

	public final Object getObject(int key) {
		return attributes.get(new Integer(key));
	}

	public final Integer getInteger(int key) {
		// Throws ClassCastException when the key holds another type, and returns null when the key
		// is absent.
		return (Integer) getObject(key);
	}

	public final IntAttribute getIntAttribute(int key) {
		return (IntAttribute) getObject(key);
	}
}
