package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Ordered items laid out top to bottom, with one selected and a scroll position: the items of a
 * form, and the submenu of an ExpandableItem.
 */
public final class PopupMenu {
	/** The item whose menu holds the item that owns this menu, if any. */
	public BaseItem parent;
	/** Total height of the items, set by measure. */
	public int height;
	public int offsetX;
	public int offsetY;
	/** True while the menu takes the keys; the selection is then outlined. */
	public boolean handlingKeys;
	private final StringList items = new StringList();
	private final boolean framed;
	/**
	 * Top and height of each item from the last measure, in menu coordinates; empty until
	 * measured.
	 */
	private int[] tops = new int[0];
	private int[] heights = new int[0];
	/**
	 * -1 while nothing is selected.
	 */
	private int selected = -1;
	/**
	 * The style the selected item had before focus, handed back when it loses focus.
	 */
	private StyleSet savedStyle;
	/**
	 * Pixels scrolled from the top of the items.
	 */
	private int scroll;
	private int maxHeight = Integer.MAX_VALUE;

	/**
	 * A framed menu paints a box behind its items.
	 */
	public PopupMenu(boolean framed) {
		this.framed = framed;
	}

	/**
	 * Appends the item and gives it its own style.
	 */
	public final void add(BaseItem item) {
		items.add(item);
		// An item without a style keeps its defaults, because attachTo reads from the style.
		if (item.style != null) {
			item.attachTo(item.style);
		}
	}

	public final int size() {
		return items.size;
	}

	public final BaseItem getItem(int index) {
		return (BaseItem) items.get(index);
	}

	public final int indexOf(BaseItem item) {
		for (int i = 0; i < items.size; i++) {
			if (items.values[i] == item) {
				return i;
			}
		}
		return -1;
	}

	public final int getSelectedIndex() {
		return selected;
	}

	/**
	 * Moves the focus to the item at index; -1, or an index outside the list, selects nothing.
	 */
	public final void setSelectedIndex(int index) {
		if (index < 0 || index >= items.size) {
			index = -1;
		}
		// For the same index nothing is detached or attached again, so savedStyle stays valid.
		if (index == selected) {
			return;
		}
		// The old item gets its style back before the new one takes focus, so savedStyle only ever
		// holds one item's style.
		if (selected != -1) {
			getItem(selected).detachFrom(savedStyle);
		}
		selected = index;
		if (index != -1) {
			BaseItem item = getItem(index);
			StyleSet focusStyle = item.style == null ? null : (StyleSet) item.style.getObject(StyleSet.FOCUSED);
			savedStyle = item.attachWithIndex(focusStyle, index);
		}
	}

	public final void setScroll(int scroll) {
		this.scroll = scroll;
	}

	public final void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	/**
	 * Lays the items out in the given width and returns the width they need.
	 */
	public final int measure(int width, int lineWidth, int maxHeight) {
		int count = items.size;
		tops = new int[count];
		heights = new int[count];
		int top = 0;
		int widest = 0;
		for (int i = 0; i < count; i++) {
			BaseItem item = getItem(i);
			// Padding on both sides: a width of 100 with padding 4 leaves 92 for the content.
			int inner = width - 2 * item.padding;
			item.posX = item.padding;
			item.heightLimit = maxHeight;
			item.measure(inner, lineWidth - 2 * item.padding, maxHeight);
			// Expanding items, and items wider than the room, are set to the inner width.
			if (item.expandWidth || item.contentWidth > inner) {
				item.setWidth(inner);
			}
			item.measured = true;
			tops[i] = top;
			// Label row, content, then padding above and below: a 12-pixel label, 20-pixel content
			// and padding 4 give 40.
			heights[i] = labelHeight(item) + item.contentHeight + 2 * item.padding;
			top += heights[i];
			widest = Math.max(widest, item.posX + item.contentWidth + item.padding);
		}
		height = top;
		// Kept in 0 to height minus view: a height of 300 and a view of 200 allow 0 to 100, and a
		// list shorter than the view gets 0.
		scroll = Math.max(0, Math.min(scroll, height - Math.min(height, this.maxHeight)));
		// Focus goes to the first focusable item, and stays -1 when there is none. A focus style
		// taken here can relayout the owner, which is what FormBase's second pass catches.
		if (selected == -1) {
			setSelectedIndex(nextFocusable(-1, 1));
		}
		return widest;
	}

	/**
	 * Paints the items from y, scrolled, within left and right and at most the maximum height.
	 * The selected item is painted last, so that what it opens stays on top.
	 */
	public final void paint(int x, int y, int left, int right, Graphics g) {
		int view = Math.min(height, maxHeight);
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		// clipRect narrows the current clip, so the caller's clip is saved above and put back
		// below.
		g.clipRect(left, y, right - left, view);
		if (framed) {
			g.setColor(0xFFFFFF);
			g.fillRect(left, y, right - left, view);
		}
		// Items added since the last measure have no top yet and are not painted.
		int count = Math.min(items.size, tops.length);
		for (int i = 0; i < count; i++) {
			if (i != selected) {
				paintItem(i, x, y, left, right, g);
			}
		}
		if (selected != -1 && selected < count) {
			paintItem(selected, x, y, left, right, g);
			if (handlingKeys) {
				g.setColor(0x000000);
				// The -1 keeps the outline's right and bottom edges inside the item's box.
				g.drawRect(left, y + tops[selected] - scroll, right - left - 1, heights[selected] - 1);
			}
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
		if (framed) {
			g.setColor(0x000000);
			g.drawRect(left, y, right - left - 1, view - 1);
		}
	}

	private void paintItem(int i, int x, int y, int left, int right, Graphics g) {
		BaseItem item = getItem(i);
		// Tops are in menu coordinates, and the scroll shifts them up.
		int top = y + tops[i] - scroll;
		if (item.background != null) {
			item.background.paint(left, top, right - left, heights[i], g);
		}
		int labelHeight = labelHeight(item);
		if (labelHeight > 0) {
			g.setFont(Font.getDefaultFont());
			g.setColor(0x000000);
			g.drawString(item.label, left + item.padding, top + item.padding, Graphics.LEFT | Graphics.TOP);
		}
		// Kept on the item as where it was painted last.
		item.x = x + item.posX;
		item.y = top + item.padding + labelHeight;
		item.paint(item.x, item.y, item.x, right - item.padding, g);
	}

	private static int labelHeight(BaseItem item) {
		return item.label == null || item.label.length() == 0 ? 0 : Font.getDefaultFont().getHeight();
	}

	/**
	 * The selected item sees the key first; Up and Down then move the focus, or scroll where no
	 * item can take it.
	 */
	public final boolean onKeyPress(int keyCode, int gameAction) {
		if (selected != -1 && getItem(selected).onKeyPress(keyCode, gameAction)) {
			return true;
		}
		if (gameAction == Canvas.DOWN) {
			return move(1);
		} else if (gameAction == Canvas.UP) {
			return move(-1);
		}
		return false;
	}

	public final boolean onKeyInput(int keyCode, int gameAction) {
		return selected != -1 && getItem(selected).onKeyInput(keyCode, gameAction);
	}

	private boolean move(int direction) {
		int view = Math.min(height, maxHeight);
		// A quarter of the view, at least 1: a view of 200 scrolls by 50.
		int step = Math.max(1, view / 4);
		if (selected != -1 && selected < tops.length) {
			// a focused item taller than the view is scrolled through first
			if (direction > 0 && tops[selected] + heights[selected] > scroll + view) {
				// Stops where the item's bottom meets the bottom of the view.
				scroll = Math.min(scroll + step, tops[selected] + heights[selected] - view);
				return true;
			} else if (direction < 0 && tops[selected] < scroll) {
				scroll = Math.max(scroll - step, tops[selected]);
				return true;
			}
		}
		// -1 when no focusable item lies that way. The list then scrolls by a step and reports
		// whether it moved.
		int next = nextFocusable(selected, direction);
		if (next != -1) {
			setSelectedIndex(next);
			scrollTo(next);
			return true;
		}
		int last = scroll;
		// The view is never taller than the list, so a short list keeps a scroll of 0.
		scroll = Math.max(0, Math.min(scroll + direction * step, height - view));
		return scroll != last;
	}

	private int nextFocusable(int from, int direction) {
		// The search starts after from, so from -1 going down starts at item 0.
		for (int i = from + direction; i >= 0 && i < items.size; i += direction) {
			if (getItem(i).isFocusable()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Scrolls so that the item at index is in view.
	 */
	final void scrollTo(int index) {
		if (index < 0 || index >= tops.length) {
			return;
		}
		int view = Math.min(height, maxHeight);
		if (tops[index] < scroll) {
			scroll = tops[index];
		} else if (tops[index] + heights[index] > scroll + view) {
			// An item taller than the view is shown from its top, because then its top is the
			// smaller value.
			scroll = Math.min(tops[index], tops[index] + heights[index] - view);
		}
	}

	/**
	 * Empties the menu.
	 */
	public final void reset() {
		// Focus is dropped first, so the item gets its style back and its commands hidden while it
		// is still in the list.
		setSelectedIndex(-1);
		for (int i = 0; i < items.size; i++) {
			getItem(i).reset();
		}
		while (items.size > 0) {
			items.remove(items.size - 1);
		}
		scroll = 0;
	}

	/**
	 * Inserts the items at index.
	 */
	public final void attach(BaseItem[] added, int index) {
		for (int i = 0; i < added.length; i++) {
			add(added[i]);
			// add appends at the end, then the items from index+i on shift one place right over
			// that slot, and the new item fills the gap. Example: [a,b,c] with x at 1 becomes
			// [a,b,c,x], then [a,x,b,c].
			System.arraycopy(items.values, index + i, items.values, index + i + 1, items.size - 1 - index - i);
			items.values[index + i] = added[i];
		}
	}

	/**
	 * The items leave the menu's focus.
	 */
	public final void release() {
		setSelectedIndex(-1);
		for (int i = 0; i < items.size; i++) {
			getItem(i).release();
		}
	}

	public final void tick(long currentTime, UpdateRegion region) {
		for (int i = 0; i < items.size; i++) {
			getItem(i).tick(currentTime, region);
		}
	}

	/** The items are shown. */
	final void refresh() {
		for (int i = 0; i < items.size; i++) {
			getItem(i).refresh();
		}
	}

	/** The items are hidden. */
	final void onDeactivate() {
		for (int i = 0; i < items.size; i++) {
			getItem(i).onDeactivate();
		}
	}
}
