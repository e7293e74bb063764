package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the lines of a TextItem whose style carries it (attribute 88): the text over a shadow
 * one pixel down and right.
 */
public class TextRenderer {
	/** True when every item needs an instance of its own. */
	public boolean perInstance;
	private static final int SHADOW = 0xA0A0A0;
	private Font font = Font.getDefaultFont();

	public void setStyle(StyleSet style) {
		// A style without a font keeps the previous font.
		if (style.getFont() != null) {
			font = style.getFont();
		}
	}

	public void applyStyle(StyleSet style, boolean all) {
		setStyle(style);
	}

	public int getFontHeight() {
		// One extra pixel for the shadow, which drawString puts one pixel lower.
		return font.getHeight() + 1;
	}

	public void drawString(String text, int color, int x, int y, int anchor, Graphics g) {
		g.setFont(font);
		g.setColor(SHADOW);
		// The shadow is drawn first, so the text in its own colour lands on top.
		g.drawString(text, x + 1, y + 1, anchor);
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}
}
