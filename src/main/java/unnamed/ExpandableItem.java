/*
 * A menu entry that either sends its command to the owning form when activated or, when built with
 * a sub item, draws a right-pointing arrow and opens a popup submenu holding that one sub item.
 * While the submenu is open, key presses and key inputs go to it first, and number keys pick its
 * entries. Otherwise the keys open the submenu or dispatch the command. Nested entries are linked
 * upward through their submenus' parent fields, and selectItem follows those links. The submenu is
 * filled when it opens and released when it closes, when the item is deactivated or when it is
 * detached.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ExpandableItem extends IconLabel {
	/**
	 * Sent to the owner when a non-expanded item is activated; its label is also this item's text.
	 */
	protected final AppCommand command;
	/**
	 * True while the submenu is showing; only setOpen changes it.
	 */
	private boolean open;
	/**
	 * Created only when a sub item is given and null otherwise, so each access is guarded by
	 * expanded or open.
	 */
	private PopupMenu submenu;
	/**
	 * Arrow size in pixels; the arrow is drawn only for expanded items.
	 */
	private int arrowHeight = 5;
	/**
	 * Vertical shift that centres the arrow within the content height; measure sets it.
	 */
	private int arrowOffset;
	/**
	 * Set only in the constructor, when a sub item is given; it marks that a submenu exists.
	 */
	protected boolean expanded;
	private int arrowWidth = 5;
	private final BaseItem item;

	public ExpandableItem(AppCommand command, BaseItem subItem, StyleSet styles) {
		super(null, command.getLabel(), null,
				styles != null ? styles : command.target);

		this.focusMode = 3;
		this.command = command;
		this.item = subItem;
		// with a sub item the submenu opens beside this item
		if (subItem != null) {
			this.expanded = true;
			this.submenu = new PopupMenu(true);
			// When the sub item is itself expanded, its submenu's parent points back here, which
			// forms the chain that selectItem climbs.
			if (subItem instanceof ExpandableItem && ((ExpandableItem) subItem).expanded) {
				((ExpandableItem) subItem).submenu.parent = this;
			}
		}
	}

	/**
	 * The entries of the submenu: the sub item, working for this item's form.
	 */
	private BaseItem[] getItems() {
		this.item.owner = this.owner;
		return new BaseItem[] { this.item };
	}

	/**
	 * Closes the submenu; a key press that calls it is used up.
	 */
	private boolean closeMenu() {
		this.collapse();
		return true;
	}

	/**
	 * Acts only when open, so calling it on a closed item leaves the submenu untouched.
	 */
	private void collapse() {
		if (this.open) {
			this.setOpen(false);
		}
	}

	/**
	 * Shrinks both widths by the arrow plus padding before the base layout, then shifts posX by
	 * the same amount. Content shorter than the arrow is raised to the arrow height; otherwise the
	 * arrow is centred, so content 15 with arrow 5 gives an offset of 5.
	 */
	protected final void measure(int width, int lineWidth, int maxHeight) {
		if (this.expanded) {
			width -= this.arrowWidth + this.padding;
			lineWidth -= this.arrowWidth + this.padding;
		}

		super.measure(width, lineWidth, maxHeight);
		if (this.expanded) {
			this.posX += this.arrowWidth + this.padding;
			if (this.arrowHeight > this.contentHeight) {
				this.contentHeight = this.arrowHeight;
			} else {
				this.arrowOffset = (this.contentHeight - this.arrowHeight) / 2;
			}
		}

	}

	public final void paint(int x, int y, int left,
			int right, Graphics graphics) {
		super.paint(x, y, left, right, graphics);
		if (this.expanded) {
			// The arrow sits against the right edge and points right, with its tip at
			// half the arrow height.
			int arrowX = right - this.arrowWidth;
			int arrowY = y + this.arrowOffset;

			graphics.fillTriangle(arrowX, arrowY,
					right, arrowY + this.arrowHeight / 2,
					arrowX, arrowY + this.arrowHeight);
			if (this.open) {
				int itemY = y;
				int clipX = graphics.getClipX();
				int clipWidth = graphics.getClipWidth();
				int clipY = graphics.getClipY() - 1;
				int clipHeight = graphics.getClipHeight();
				// The submenu is offered two thirds of the clip width, such as 160 of 240 pixels;
				// its measure returns the width it actually uses.
				int menuWidth = clipWidth * 2 / 3;
				int availableWidth = this.submenu.measure(menuWidth, menuWidth,
						this.heightLimit);

				int availableHeight = this.submenu.height;
				// beside the item if it fits, else against the clip's right edge, else left of the item
				int menuX;
				if (right + this.padding + availableWidth < clipX + clipWidth) {
					menuX = right + this.padding;
				} else if (clipX + clipWidth - availableWidth > left + 10) {
					menuX = clipX + clipWidth - (availableWidth + 1);
				} else {
					menuX = Math.max(left - availableWidth, clipX);
				}

				// move up to stay inside the clip, but not above its top
				if (y + availableHeight > clipY + clipHeight
						&& (y -= y + availableHeight
								- (clipY + clipHeight)) < clipY) {
					// Example: y 200, menu height 100 and clip bottom 250 move y up by 50 to 150;
					// y is pinned to clipY only if that is still above it.
					y = clipY;
				}

				// These offsets are relative to the item's left edge and its original top.
				this.submenu.offsetX = menuX - left;
				this.submenu.offsetY = y - itemY;
				this.submenu.setMaxHeight(clipHeight);
				this.submenu.paint(menuX, y, menuX, menuX
						+ availableWidth, graphics);
			}
		}
	}

	/**
	 * While open, every press is consumed: a type 2 press other than key code 52 closes the
	 * submenu, and any other press goes to the submenu first. When closed, a press that onKeyInput
	 * would use to open the submenu or dispatch the command is consumed here through closeMenu,
	 * which does nothing on a closed item, so it never reaches the base class.
	 */
	protected final boolean onKeyPress(int keyCode, int type) {
		boolean actionKey = MainCanvas.isAction(keyCode, type);
		if (this.open) {
			if (type == 2 && keyCode != 52) {
				this.closeMenu();
			} else {
				this.submenu.handlingKeys = true;
				boolean eventPassed = this.submenu.onKeyPress(keyCode, type);
				if (!eventPassed) {
					// number keys 1-9 pick a submenu entry
					if (keyCode >= 49 && keyCode <= 57) {
						// Key code 49 maps to entry 0 and 57 to entry 8; this cast needs the entry
						// to be an ExpandableItem.
						keyCode -= 49;
						if (keyCode < this.submenu.size()) {
							return ((ExpandableItem) this.submenu.getItem(keyCode))
									.closeMenu();
						}
					}

					// A press the submenu ignores, other than a valid number key, closes the
					// submenu.
					this.closeMenu();
				}
			}

			return true;
		} else if (this.expanded && this.focusMode != 0) {
			if (actionKey
					|| (type == 5 && keyCode != 54)) {
				return this.closeMenu();
			}
		} else if (actionKey && this.focusMode != 0) {
			return this.closeMenu();
		}

		return super.onKeyPress(keyCode, type);
	}

	/**
	 * A disabled, closed item defers to the base class. While open, input reaches the submenu
	 * unless it is type 2 with a key code other than 52. A number key activates the matching entry
	 * by collapsing it and sending it the input (0, 8). Type 1 or 6 input is left unhandled and
	 * the submenu stays open, and any other input closes the submenu.
	 */
	protected final boolean onKeyInput(int keyCode, int type) {
		if (!this.enabled && !this.open) {
			return super.onKeyInput(keyCode, type);
		} else {
			if (this.open) {
				if (type != 2 || keyCode == 52) {
					if (this.submenu.onKeyInput(keyCode, type)) {
						return true;
					}

					// number keys 1-9 pick a submenu entry
					if (keyCode >= 49 && keyCode <= 57) {
						keyCode -= 49;
						// An out-of-range or unfocusable entry leaves the input unhandled and the
						// submenu open.
						if (keyCode >= this.submenu.size()
								|| ((ExpandableItem) this.submenu
										.getItem(keyCode)).focusMode == 0) {
							return false;
						}

						((ExpandableItem) this.submenu.getItem(keyCode))
								.collapse();
						((ExpandableItem) this.submenu.getItem(keyCode))
								.onKeyInput(0, 8);
						return true;
					}

					if (type == 1 || type == 6) {
						return false;
					}
				}

				this.setOpen(false);
				this.collapse();
				return true;
			} else {
				boolean actionKey = MainCanvas.isAction(keyCode, type);
				// An expanded, focusable item opens its submenu on an action key or a type 5 input
				// other than key code 54; a plain focusable item sends its command to the owner on
				// an action key.
				if (this.expanded && this.focusMode != 0) {
					if (actionKey
							|| (type == 5 && keyCode != 54)) {
						this.collapse();
						this.setOpen(true);
						return true;
					}
				} else if (actionKey && this.focusMode != 0) {
					this.collapse();
					this.owner.dispatch(this.command);
					return true;
				}

				return super.onKeyInput(keyCode, type);
			}
		}
	}

	private void setOpen(boolean open) {
		// Opening resets the submenu, fills it with the sub item and selects that entry; closing
		// releases it, clears the selection and scrolls back to the top. Opening needs a submenu,
		// which only expanded items have.
		if ((this.open = open)) {
			this.submenu.reset();
			this.submenu.attach(this.getItems(), 0);
			this.submenu.setSelectedIndex(0);
		} else if (this.submenu != null) {
			this.submenu.release();
			this.submenu.setSelectedIndex(-1);
			this.submenu.setScroll(0);
		}

	}

	public final void attachTo(StyleSet styles) {
		super.attachTo(styles);
		if (this.font == null) {
			this.font = Font.getDefaultFont();
		}

		if (this.arrowWidth == 0) {
			this.arrowHeight = this.arrowWidth = this.font.getHeight();
		}

	}

	public final void attachAnimated(StyleSet styles, boolean dataModified) {
		super.attachAnimated(styles, dataModified);
	}

	/**
	 * The submenu animates only while it is open and this item has focus.
	 */
	public final void tick(long currentTime, UpdateRegion updateContext) {
		super.tick(currentTime, updateContext);
		if (this.open && this.hasFocus) {
			this.submenu.tick(currentTime, updateContext);
		}
	}

	/**
	 * Releases the submenu and closes it before the base deactivation runs.
	 */
	protected final void onDeactivate() {
		if (this.expanded) {
			this.submenu.release();
			if (this.open) {
				this.setOpen(false);
			}
		}

		super.onDeactivate();
	}

	/**
	 * Climbs from this item through the parent links set in the constructor and selects
	 * itemToSelect in the first submenu that contains it. The walk ends at a non-expanded item or
	 * a null parent; each parent must be an ExpandableItem.
	 */
	public final void selectItem(BaseItem itemToSelect) {
		for (ExpandableItem current = this; current.expanded; current = (ExpandableItem) current.submenu.parent) {
			int index;
			if ((index = current.submenu.indexOf(itemToSelect)) != -1) {
				current.submenu.setSelectedIndex(index);
				break;
			}

			if (current.submenu.parent == null) {
				break;
			}
		}

	}

	/**
	 * Closes an open submenu before the styles are detached.
	 */
	protected final void detachFrom(StyleSet styles) {
		if (this.open) {
			this.setOpen(false);
		}

		super.detachFrom(styles);
	}
}
