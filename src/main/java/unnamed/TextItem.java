/*
 * Shows a block of text as a layout item. measure wraps the text into the lines model and caches
 * the result by available width until setText, a style change or a new maximum width marks it
 * dirty; paint then draws those lines. Drawing takes either the plain font path, which applies
 * alignment flags and skips lines outside the clip, or goes through a TextRenderer that attachTo
 * takes from style attribute 88. attachAnimated picks up color, font and maximum width from
 * styles, and line height is always font height plus lineSpacing.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextItem extends BaseItem
{

	protected String text;
	/**
	 * Holds the wrapped lines in names, and in maxValue the width that measure reports as content
	 * width.
	 */
	private TextModel lines;
	
	protected int color;
	protected Font font;
	private TextRenderer renderer;
	
	/**
	 * No limit by default; a style value of zero or less restores this.
	 */
	private int maxWidth = Integer.MAX_VALUE;
	private String ellipsis = "...";
	private int reserved = 0;
	
	/**
	 * Set when text, renderer or maximum width changes, so the next measure lays out again even at
	 * the same width.
	 */
	private boolean dirty;
	/**
	 * Available width of the last layout; together with cachedWidth and cachedHeight it lets
	 * measure reuse sizes.
	 */
	private int cachedKey;
	private int cachedWidth;
	private int cachedHeight;
	
	/**
	 * Builds the item with the given caption, focus mode 0 and no style set.
	 */
	public TextItem(String caption, String text) {
		this(caption, text, 0);
	}
	
	public TextItem(String caption, String text, StyleSet styles) {
		this(caption, text, 0, styles);
	}

    private TextItem(String caption, String text, int y) {
        this(caption, text, 0, null);
    }
	
	public TextItem(String caption, String text, int focusMode, StyleSet styles) {
		super(caption, 0, focusMode, styles);
		this.text = text;
		this.lines = new TextModel();
	}

	public void tick(long deltaTime, UpdateRegion context) {
		super.tick(deltaTime, context);
	}

	protected void release() {
		super.release();
	}
	
	protected void reset() {
		super.reset();
	}

	public final String getText() {
		return text;
	}
	
	public final void setText(String text) {
		// Compares references, so an equal but distinct string still triggers a new layout, while
		// the same instance does nothing.
		if(text != this.text) {
			this.text = text;
			// Null text empties the lines at once, so paint draws nothing before the next measure.
			if(text == null)
				lines.clear();
			dirty = true;
			invalidate();
		}
	}
	
	public void paint(int x, int y, int leftEdge, int rightEdge, Graphics g) {
    // Nothing was laid out, so neither font nor color is touched.
    if (lines.names.size == 0) {
        return;
    }
		g.setFont(font);
		g.setColor(color);
		final int h = getLineHeight();
		if(renderer == null) {
            boolean centered = alignCenter;
            int centerX = 0;
            int anchor = Graphics.LEFT;
            if (centered) {
                centerX = leftEdge + (rightEdge - leftEdge) / 2;
            }
            int xPos = x;
            int y2 = y;
            // Right alignment wins when both right and center are set.
            if(alignRight) {
                anchor = Graphics.RIGHT;
                xPos = rightEdge;
            } else if(centered) {
                anchor = Graphics.HCENTER;
                xPos = centerX;
            }
            anchor |= Graphics.TOP;
            int first = 0;
            int j = lines.names.size;
            // Culling runs only for more than two lines; shorter text is drawn in full.
            if(j > 2) {
                // only draw the lines that fall inside the clip area
                int clipY = g.getClipY();
                int h2 = g.getClipHeight();
                int lastY = y + (j * h);
                if(lastY > clipY + h2) {
                    j -= (lastY - (clipY + h2)) / h;
                }
                if(y < clipY) {
                    first = (clipY - y) / h;
                    y2 = y + (first * h);
                }
                if(j > lines.names.size)
                    j = lines.names.size;
            }
			Object[] array = lines.names.values;
			for(int i = first; i < j; ++i) {
				final String line = (String) array[i];
				g.drawString(line, xPos, y2, anchor);
				y2 += h;
			}

		} else {
			// Clears bits 0x30 and sets 0x10 in the layout, leaving the low two bits: value 3
			// centers, 2 alone right-aligns, anything else is left-aligned.
			int flags = (layout & ~0x30) | 0x10;
			boolean right = false;
			boolean center = false;
			int centerX = 0;
			if((flags & 3) == 3) {
				center = true;
				centerX = leftEdge + (rightEdge - leftEdge) / 2;
			} else if((flags & 2) == 2) {
				right = true;
			}
			Object[] array = lines.names.values;
			int count = lines.names.size;
			int lineX = x;
			int lineY = y;
			// This path draws every line with no clip culling.
			for(int i = 0; i < count; i++) {
				final String line = (String) array[i];
				int drawX = lineX;
				int lineAnchor;
				if(right) {
					drawX = rightEdge;
					lineAnchor = Graphics.RIGHT | Graphics.TOP;
				} else if(center) {
					drawX = centerX;
					lineAnchor = Graphics.HCENTER | Graphics.TOP;
				} else {
					lineAnchor = Graphics.LEFT | Graphics.TOP;
				}
				renderer.drawString(line, color, drawX, lineY, lineAnchor, g);
				// lines after the first start at the left edge
				lineX = leftEdge;
				lineY += h;
			}
		}
	}
	
	private int getLineHeight() {
		return getFontHeight() + lineSpacing;
	}

	public final int getFontHeight() {
		// A renderer's own height takes priority; otherwise the font is resolved once from the
		// style, then from the default, and kept.
		if(renderer != null)
			return renderer.getFontHeight();
		if(font == null) {
			if(style != null)
				font = style.getFont();
			if(font == null)
				font = Font.getDefaultFont();
		}
		return font.getHeight();
	}

	protected void measure(int viewportWidth, int availableWidth, int availableHeight) {
		// Falls back only to the default font, not to the style font that getFontHeight would
		// pick.
		if(text != null && font == null)
			font = Font.getDefaultFont();
		if(text == null) {
			contentWidth = contentHeight = 0;
			lines.clear();
			return;
		}
		// Lays out again only when dirty or when the available width changed; otherwise the cached
		// sizes are restored.
		if(dirty || availableWidth != cachedKey) {
			dirty = false;
			cachedKey = availableWidth;
			lines.clear();
			if(renderer != null)
				TextWrapper.layoutText(text, font, viewportWidth, availableWidth, maxWidth, ellipsis, 0, lines);
			else
				TextWrapper.layoutText(text, font, viewportWidth, availableWidth, maxWidth, ellipsis, 0, lines);
			// One spacing is subtracted because none follows the last line: font 12, spacing 2 and
			// three lines give 14*3-2 = 40.
			final int h = getLineHeight();
			if(renderer != null)
				contentHeight = h * lines.names.size - lineSpacing;
			else
				contentHeight = h * lines.names.size - lineSpacing;
			contentWidth = lines.maxValue;

            cachedWidth = contentWidth;
            cachedHeight = contentHeight;
		} else {
            contentWidth = cachedWidth;
            contentHeight = cachedHeight;
        }
	}

	protected void setWidth(int newWidth) {
		// Only narrowing below the content width wraps again, using the new width as both viewport
		// and available width; widening keeps the existing lines.
		if(newWidth < contentWidth)
			measure(newWidth, newWidth, heightLimit);
		super.setWidth(newWidth);
	}

	public void attachTo(StyleSet styles) {
		// attribute 88 holds the text renderer
		final TextRenderer shared = (TextRenderer) styles.getObject(88);
		if(shared != null) {
			TextRenderer r = shared;
			// A renderer of the same class is kept and restyled rather than replaced.
			if(renderer != null && renderer.getClass() == shared.getClass()) {
				r = renderer;
			} else {
				// perInstance renderers are copied through the no-arg constructor so each item has
				// its own; if that throws, the shared one is used.
				if(r.perInstance)
					try {
						r = (TextRenderer) r.getClass().newInstance();
					} catch(Exception e) {
					}
				renderer = r;
			}
			r.setStyle(styles);
			dirty = true;
		} else if(renderer != null) {
			renderer = null;
			dirty = true;
		}
		super.attachTo(styles);
	}

	public void attachAnimated(StyleSet styles, boolean processChildren) {
        Integer mw;
		super.attachAnimated(styles, processChildren);
		// Color and font come from styles only when processChildren is set; the -17 attribute then
		// overrides the color in either case.
		if(processChildren) {
			color = styles.getColor();
			font = styles.getFont();
		}
        IntAttribute intAttribute;
		// attribute -17 holds the text color
		if(( intAttribute = styles.getIntAttribute(-17)) != null) {
			color = intAttribute.getValue();
		}
		// The renderer is restyled here only when processChildren is false.
		if(!processChildren && renderer != null) {
			renderer.applyStyle(styles, false);
		}
		// attribute 369 holds the maximum width
		if((mw = styles.getInteger(369)) != null && mw.intValue() != maxWidth) {
			maxWidth = mw.intValue();
			if(maxWidth <= 0)
				maxWidth = Integer.MAX_VALUE;
			dirty = true;
		}
	}

	protected String getTypeName() {
		// Focus mode 2 returns "button", 1 returns "a", and any other mode returns "p".
		return focusMode == 2 ? "button" : focusMode == 1 ? "a" : "p";
	}
}
