package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Text label with an optional icon placed left, right, above or below the text.
 */
public class IconLabel extends TextItem {
  private int iconWidth;
  private int iconHeight;
  private boolean textShown;
  private Image icon;
  private int iconAlign;
  private int iconX;
  private int iconY;
  private int iconYOffset;
	private Image fallbackIcon;
	
	/**
	 * Constructs a new label with a specified icon.
	 *
	 * @param text the initial <code>String</code> value.
	 * @param icon the icon to display.
	 */
	public IconLabel(String text, Image icon) {
		this(null, text, icon, null);
	}

	
  /**
	 * Creates a new label with text and icon.
	 * @param text the initial <code>String</code> value. 
   * @param icon the icon to display.
   * @param parent the parent container.
	 */
	public IconLabel(String text, Image icon, StyleSet parent) {
		this(null, text, icon, parent);
	}

	/**
	 * Creates a new label with text and icon.
	 *
	 * @param name not used.
	 * @param text the initial <code>String</code> value.
	 * @param icon the icon to display.
	 * @param parent the parent container.
	 */
	public IconLabel(String name, String text, Image icon, StyleSet parent) {
    super(null, text, 3, parent);
    this.iconAlign = Graphics.LEFT;
    this.textShown = true;
    if (icon != null) {
      setIcon(icon);
    }
	}
	
	protected String getTypeName() {
		return "icon";
	}
	
  protected void measure(int width, int height, int flags) {
    int yOffs = 0;
    
    if (this.icon == null) {
      if (this.textShown) {
        super.measure(width, height, flags);
        iconYOffset = 0;
      } else {
        this.contentWidth = 0;
        contentHeight = 0;
      }
      
    } else {
      int iWidth = icon.getWidth();
      int iHeight = icon.getHeight();
      this.iconWidth = iWidth;
      this.iconHeight = iHeight;
      // Icons not left or right are stacked vertically with the text.
      if (iconAlign != Graphics.LEFT && iconAlign != Graphics.RIGHT) {
        // icon above or below the text
        if (this.textShown && getText() != null) {
          // The vertical gap is counted as part of the icon height.
          iHeight += this.verticalGap;
          this.iconHeight = iHeight;
          super.measure(width, height, flags);
        } else {
          contentHeight = 0;
          this.contentWidth = 0;
        }
        contentHeight += iHeight;
        if(iWidth > this.contentWidth) {
          this.contentWidth = iWidth;
        }
      } else {
        if (this.textShown && getText() != null) {
          iWidth += horizontalGap;
          this.iconWidth = iWidth;
          // The text is measured in the width left after the icon and gap; if the subtraction from
          // height leaves nothing, it is undone.
          width -= iWidth;
          height -= iWidth;
          if (height <= 0) {
            height += iWidth;
          }
          super.measure(width, height, flags);
        } else {
          this.contentWidth = 0;
          contentHeight = iHeight;
        }
        
        if(iHeight > contentHeight) {
          // a taller icon offsets the text
          int vAlign = layout & 0x30;
          if (vAlign == 0x30 || vAlign == 0) {
            // Example: icon 20 high and text 12 high shift the text down by 4.
            iconYOffset = (iHeight - contentHeight) / 2;
          } else if (vAlign == 0x20) {
            iconYOffset = iHeight - contentHeight;
          } else {
            iconYOffset = 0;
          }
          
          contentHeight = iHeight;
        } else if(contentHeight > iHeight) {
          // taller text offsets the icon
          iconYOffset = 0;
          int vAlign = layout & 0x30;
          if (vAlign == 0x30 || vAlign == 0) {
            // Example: text 30 high and icon 10 high shift the icon down by 10.
            yOffs = (contentHeight - iHeight) / 2;
          } else if (vAlign == 0x20) {
            yOffs = contentHeight - iHeight;
          } 
        } else {
          iconYOffset = 0;
        }
        
        if (expandWidth && iconAlign == Graphics.RIGHT) {
          contentWidth = width;
        }
				// The icon width with its gap is always added to the content width.
				contentWidth += iWidth;
      }
      
      int xOffs = 0;
      if (iconAlign == Graphics.LEFT) {
        // the icon stays at the left edge
      } else if (iconAlign == Graphics.RIGHT) {
        xOffs = width;
      } else {
        if (expandWidth) {
          xOffs = (height - iWidth) >> 1;
        } else {
          xOffs = (contentWidth - iWidth) >> 1;
        }
        if (iconAlign == Graphics.BOTTOM) {
          yOffs += contentHeight - iHeight;
        }
      }
    
      iconX = xOffs;
      iconY = yOffs;
    }
  }
  
  protected void setWidth(int dx) {
    // Center icons above or below the text or without text; keep right icons at the right edge.
    if (iconAlign == Graphics.TOP || iconAlign == Graphics.BOTTOM || text == null) {
      // Half of the spare width is added, centering the icon in the width dx.
      iconX += (dx - contentWidth) / 2;
    } else if(iconAlign == Graphics.RIGHT) {
      // A right icon is pinned to the right edge of the new width.
      iconX = dx - this.iconWidth;
    }
    super.setWidth(dx);
  }
  
  public void paint(int leftX, int topY, int left, int right, Graphics g) {
    if (icon != null) {
      g.drawImage(icon, leftX + iconX, topY + iconY, Graphics.TOP|Graphics.LEFT);
    	// Left and right icons take horizontal room and shift the text by the icon offset; a top
    	// icon pushes the text below it.
    	if (iconAlign == Graphics.LEFT) {
    		leftX += iconWidth;
    		left += iconWidth;
    		topY += iconYOffset;
    	} else if (iconAlign == Graphics.RIGHT) {
    		right -= iconWidth;
    		topY += iconYOffset;
    	} else if (iconAlign == Graphics.TOP) {
    		topY += iconHeight;
    	}
    }
    if (textShown) {
      super.paint(leftX, topY, left, right, g);
    }
  }
  
  public void attachTo(StyleSet c) {
    super.attachTo(c);
  }
  
  public void attachAnimated(StyleSet c, boolean animated) {
    super.attachAnimated(c, animated);
  }
  
  public final void setIcon(Image newIcon) {
    if (newIcon != icon) {
      icon = newIcon;
      // A relayout is only needed when the size differs from the one measured; otherwise a repaint
      // suffices.
      if (hasLayout() && newIcon != null && 
          (iconWidth != newIcon.getWidth() || iconHeight != newIcon.getHeight())) {
        relayout();
      } else if (visible) {
        repaint();
      }
    }
  }
  
  public final void setAlign(int align) {
    iconAlign = align;
    invalidate();
  }
  
  protected void detachFrom(StyleSet parent) {
    // The fallback icon is restored before detaching.
    if (this.fallbackIcon != null) {
      setIcon(fallbackIcon);
    }
    super.detachFrom(parent);
  }
  
  protected StyleSet attachWithIndex(StyleSet parent, int pos) {
    return super.attachWithIndex(parent, pos);
  }
}
