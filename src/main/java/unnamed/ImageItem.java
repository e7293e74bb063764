/*
 * Form item that draws an image or, when there is none, a line of alternative text in the style's
 * font and colour. measure sizes the item to its content. An image wider than the requested width
 * is clipped to that width, and left and right keys scroll it in 10-pixel steps through offset,
 * which paint adds to x.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem extends BaseItem {
    private Font font;
    private Image image;
    /**
     * Horizontal scroll position, kept between -overflow and 0. Negative values shift the image
     * left.
     */
    private int offset;
    /**
     * Pixels by which the image exceeds the requested width, or 0 when it fits.
     */
    private int overflow;
    private String text;
    private int textColor;

    public ImageItem(String label, Image image, int layout, String altText, StyleSet style) {
        this(label, image, layout, altText, 0, style);
    }

    private ImageItem(String label, Image image, int layout, String altText, int appearance, StyleSet style) {
        super(label, layout, 0, style);
        this.image = image;
        this.text = altText;
    }

    public final void paint(int x, int y, int left, int right, Graphics g) {
        if (this.image != null) {
            int fx = 0;
            int fy = 0;
            int fw = 0;
            int fh = 0;
            // When the image is clipped, the current clip is saved, narrowed to the item's width
            // and restored after drawing, so later items paint with the original clip.
            if (this.overflow != 0) {
                fx = g.getClipX();
                fy = g.getClipY();
                fw = g.getClipWidth();
                fh = g.getClipHeight();
                g.clipRect(x, fy, this.contentWidth, fh);
            }
            int actualX = x + this.offset;
            // Anchors 17, 24 and 20 are HCENTER|TOP, RIGHT|TOP and LEFT|TOP. Centring puts the
            // image's middle halfway between the scrolled x and right.
            if (this.hasAlign) {
                if (this.alignCenter) {
                    g.drawImage(this.image, actualX + (right - actualX) / 2, y, 17);
                } else if (this.alignRight) {
                    g.drawImage(this.image, right, y, 24);
                } else {
                    g.drawImage(this.image, actualX, y, 20);
                }
            } else {
                g.drawImage(this.image, actualX, y, 20);
            }
            if (this.overflow != 0) {
                g.setClip(fx, fy, fw, fh);
            }
        } else if (this.text != null) {
            // The colour and font come from attachAnimated. measure falls back to the default font
            // if none was set.
            g.setColor(this.textColor);
            g.setFont(this.font);
            g.drawString(this.text, x, y, 20);
        }
    }

    protected final void measure(int availableWidth, int requestedWidth, int requestedHeight) {
        // overflow is reset on every measure, so a wider request removes clipping. For example, a
        // 200-pixel image with requested width 176 gives overflow 24 and content width 176, and
        // offset is clamped to no less than -24. Once the image fits again, a negative offset
        // returns to 0.
        this.overflow = 0;
        if (this.image != null) {
            this.contentHeight = this.image.getHeight();
            this.contentWidth = this.image.getWidth();
            // wider than allowed: clip and let the image scroll sideways
            if (this.contentWidth > requestedWidth) {
                this.overflow = this.contentWidth - requestedWidth;
                this.contentWidth = requestedWidth;
                this.focusMode = 3;
            }
            // the scroll offset stays within the new overflow
            if (this.offset < -this.overflow) {
                this.offset = -this.overflow;
            }
        } else if (this.text != null) {
            if (this.font == null) {
                this.font = Font.getDefaultFont();
            }
            this.contentHeight = this.font.getHeight();
            this.contentWidth = this.font.stringWidth(this.text);
        } else {
            this.contentHeight = 0;
            this.contentWidth = 0;
        }
    }

    protected final String getItemType() {
        return "img";
    }

    public final void attachAnimated(StyleSet set, boolean recursive) {
        super.attachAnimated(set, recursive);
        // Only a recursive attach takes the colour and font from the set.
        if (recursive) {
            this.textColor = set.getColor();
            this.font = set.getFont();
        }
    }

    protected final boolean onKeyPress(int keyCode, int action) {
        if (this.overflow != 0) {
            // Game action 5 (RIGHT) scrolls left and action 2 (LEFT) scrolls back. The number keys
            // 6 and 4 (codes 54 and 52) are excluded. Each step is clamped to the range. For
            // example, with offset -20 and overflow 24, RIGHT gives -30, which clamps to -24. Keys
            // that cannot move go to the base class.
            if (action == 5 && keyCode != 54 && this.offset + this.overflow > 0) {
                this.offset -= 10;
                if (this.offset + this.overflow < 0) {
                    this.offset = -this.overflow;
                }
                return true;
            }
            if (action == 2 && keyCode != 52 && this.offset < 0) {
                this.offset += 10;
                if (this.offset > 0) {
                    this.offset = 0;
                }
                return true;
            }
        }
        return super.onKeyPress(keyCode, action);
    }
}
