package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;

/**
 * Base of the items that a form lays out top to bottom. The form measures an item with measure,
 * then paints it with paint(x, y, left, right, g): x and y are where its content starts, left and
 * right the edges of the room it has.
 */
public abstract class BaseItem implements Tickable {
	/** The form that holds the item. */
	public FormBase owner;
	public StyleSet style;
	public String label;
	/** Where the content was painted last. */
	public int x;
	public int y;
	/** Offset of the content from the item's left edge. */
	public int posX;
	public int padding;
	public int lineSpacing;
	/**
	 * Defaults of 2 pixels, kept until changed.
	 */
	public int verticalGap = 2;
	public int horizontalGap = 2;
	public int layout;
	/** 0 plain, 1 link, 2 button, 3 interactive. */
	public int focusMode;
	public boolean expandWidth;
	public boolean hasAlign;
	public boolean alignCenter;
	public boolean alignRight;
	public boolean visible;
	public boolean enabled = true;
	public boolean hasFocus;
	public int contentWidth;
	public int contentHeight;
	/**
	 * No limit until a menu's measure sets it to the menu's maximum height.
	 */
	public int heightLimit = Integer.MAX_VALUE;
	public Sizer widthSizer;
	public Sizer heightSizer;
	Renderable background;
	/**
	 * Set by PopupMenu.measure; hasLayout reports it.
	 */
	boolean measured;
	final Vector commands = new Vector();
	CommandHandler commandListener;
	/**
	 * The layout given at construction, used whenever the style has no LAYOUT value.
	 */
	private final int itemLayout;

	public BaseItem(String label, int layout, int focusMode, StyleSet style) {
		this.label = label;
		this.itemLayout = layout;
		this.layout = layout;
		this.focusMode = focusMode;
		this.style = style;
	}

	/**
	 * Sets contentWidth and contentHeight for the given room: width for the first line, lineWidth
	 * for the others, maxHeight at most.
	 */
	protected void measure(int width, int lineWidth, int maxHeight) {
		contentWidth = 0;
		contentHeight = 0;
	}

	/**
	 * Gives the item its final width after measuring.
	 */
	protected void setWidth(int width) {
		contentWidth = width;
	}

	/**
	 * A key was pressed while the item has focus; true when the item used it.
	 */
	protected boolean onKeyPress(int keyCode, int gameAction) {
		return false;
	}

	/**
	 * A key was released while the item has focus. Fire on an item that is not interactive hands
	 * its first command to the form.
	 */
	protected boolean onKeyInput(int keyCode, int gameAction) {
		// An interactive item (focus mode 3) handles fire itself. Otherwise only the first command
		// is fired, and the release counts as used.
		if (MainCanvas.isAction(keyCode, gameAction) && focusMode != 3 && !commands.isEmpty() && owner != null) {
			owner.dispatch((AppCommand) commands.elementAt(0));
			return true;
		}
		return false;
	}

	/** The item leaves a list. */
	protected void release() {
	}

	/** The item is put back to its first state. */
	protected void reset() {
	}

	/** The item is shown. */
	protected void refresh() {
		visible = true;
	}

	/** The item is hidden. */
	protected void onDeactivate() {
		visible = false;
	}

	/**
	 * The item gains focus, taking the focus style when there is one. Returns the style it had.
	 */
	protected StyleSet attachWithIndex(StyleSet focusStyle, int index) {
		// The caller keeps the returned style and hands it back to detachFrom when focus leaves.
		StyleSet old = style;
		hasFocus = true;
		if (focusStyle != null) {
			attachTo(focusStyle);
		}
		if (owner != null) {
			for (int i = 0; i < commands.size(); i++) {
				owner.showCommand((AppCommand) commands.elementAt(i));
			}
		}
		return old;
	}

	/**
	 * The item loses focus and gets back the style it had.
	 */
	protected void detachFrom(StyleSet oldStyle) {
		hasFocus = false;
		// Skipped when focus did not change the style, which avoids a needless relayout.
		if (oldStyle != null && oldStyle != style) {
			attachTo(oldStyle);
		}
		if (owner != null) {
			for (int i = 0; i < commands.size(); i++) {
				owner.hideCommand((AppCommand) commands.elementAt(i));
			}
		}
	}

	public void tick(long currentTime, UpdateRegion region) {
	}

	/**
	 * Sets the style and takes its values.
	 */
	public void attachTo(StyleSet style) {
		this.style = style;
		// Every value is taken again, then the owner lays out, since padding or minimum sizes may
		// have changed.
		attachAnimated(style, true);
		invalidate();
	}

	/**
	 * Takes padding, layout, background and minimum sizes from the style.
	 */
	public void attachAnimated(StyleSet style, boolean all) {
		Integer value = style.getInteger(StyleSet.PADDING);
		padding = value == null ? 0 : value.intValue();
		value = style.getInteger(StyleSet.LAYOUT);
		layout = value == null ? itemLayout : value.intValue();
		// LAYOUT_CENTER is the LAYOUT_LEFT and LAYOUT_RIGHT bits together, so hasAlign means any
		// horizontal alignment, and the two equality tests tell centre from right.
		hasAlign = (layout & Item.LAYOUT_CENTER) != 0;
		alignCenter = (layout & Item.LAYOUT_CENTER) == Item.LAYOUT_CENTER;
		alignRight = (layout & Item.LAYOUT_CENTER) == Item.LAYOUT_RIGHT;
		expandWidth = (layout & Item.LAYOUT_EXPAND) != 0;
		background = (Renderable) style.getObject(StyleSet.BACKGROUND);
		widthSizer = (Sizer) style.getObject(StyleSet.MIN_WIDTH);
		heightSizer = (Sizer) style.getObject(StyleSet.MIN_HEIGHT);
	}

	public void setCommandListener(CommandHandler listener) {
		commandListener = listener;
	}

	public void addCommand(AppCommand command) {
		// A command is held once, and adding it again does nothing. While the item has focus, it
		// shows at once.
		if (!commands.contains(command)) {
			commands.addElement(command);
			if (hasFocus && owner != null) {
				owner.showCommand(command);
			}
		}
	}

	public void removeCommand(AppCommand command) {
		if (commands.removeElement(command) && hasFocus && owner != null) {
			owner.hideCommand(command);
		}
	}

	public abstract void paint(int x, int y, int left, int right, Graphics g);

	public final void repaint() {
		if (owner != null) {
			owner.repaint();
		}
	}

	public final void relayout() {
		if (owner != null) {
			owner.relayout();
		}
	}

	/**
	 * The content changed and must be measured again.
	 */
	public final void invalidate() {
		relayout();
	}

	public final boolean hasLayout() {
		return measured;
	}

	final boolean isFocusable() {
		// An item with commands takes focus even when its focus mode is plain.
		return focusMode != 0 || !commands.isEmpty();
	}
}
