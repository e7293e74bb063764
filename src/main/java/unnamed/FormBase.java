package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A screen: a canvas that lays out, paints, scrolls and focuses its items, under a title bar
 * when it has a title. Its commands show as soft keys, with those of the focused item.
 */
public class FormBase extends MainCanvas implements SizeListener {
	public final PopupMenu items = new PopupMenu(false);
	/** True while the items must be laid out again before the next paint. */
	public boolean needsLayout;
	public AppCommandListener commandListener;
	public long lastActivity;
	/** True while the screen is shown. */
	public boolean active;
	private final Vector commands = new Vector();
	private StyleSet style;
	private int padding;
	private int titleHeight;
	/**
	 * Set by setCurrentIndex. The next layout scrolls the selected item into view and then clears
	 * it.
	 */
	private boolean reveal;
	/** The key pressed on this screen and not released yet; 0 when none. */
	private int pressedKey;

	public FormBase(String title, StyleSet style, boolean needsLayout) {
		setTitle(title);
		this.needsLayout = needsLayout;
		// The platform listener stays in place for good. setCommandListener below only stores the
		// app listener, and every platform command goes through dispatch.
		super.setCommandListener(new NativeListener());
		attachTo(style);
	}

	public void attachTo(StyleSet style) {
		this.style = style;
		Integer value = style.getInteger(StyleSet.PADDING);
		padding = value == null ? 0 : value.intValue();
		relayout();
	}

	/**
	 * Lays the items out again before the next paint.
	 */
	public void relayout() {
		needsLayout = true;
		repaint();
	}

	private void layout() {
		Font font = style.getFont();
		String title = getTitle();
		// No title means no bar, and a titleHeight of 0 also skips the bar in paint. Otherwise the
		// bar is the font height plus 2 pixels above and below the text, so a 16-pixel font gives
		// 20.
		titleHeight = title == null || title.length() == 0 ? 0 : font.getHeight() + 4;
		// Padding on both sides: a width of 240 with padding 4 leaves 232 for the items.
		int width = getWidth() - 2 * padding;
		int view = getViewHeight() - titleHeight - 2 * padding;
		items.setMaxHeight(view);
		// a focus style taken while measuring can change the focused item's size: measure again
		for (int pass = 0; pass < 2 && needsLayout; pass++) {
			needsLayout = false;
			items.measure(width, width, view);
		}
		// Cleared even when the second pass asked for more, so that paint does not lay out again
		// on every frame.
		needsLayout = false;
		if (reveal) {
			reveal = false;
			// Done after measuring, because scrolling needs the new item positions.
			items.scrollTo(items.getSelectedIndex());
		}
	}

	/**
	 * Made ready to be shown.
	 */
	public void prepare() {
		relayout();
	}

	public void paint(Graphics g) {
		// Layout waits for paint, so many changes in a row cost one measure.
		if (needsLayout) {
			layout();
		}
		int width = getWidth();
		Renderable background = (Renderable) style.getObject(StyleSet.BACKGROUND);
		if (background != null) {
			background.paint(0, 0, width, getHeight(), g);
		} else {
			// Plain white when the style has no background.
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, width, getHeight());
		}
		if (titleHeight > 0) {
			g.setColor(style.getColor());
			g.fillRect(0, 0, width, titleHeight);
			g.setColor(0xFFFFFF);
			g.setFont(style.getFont());
			g.drawString(getTitle(), width / 2, 2, Graphics.HCENTER | Graphics.TOP);
		}
		items.paint(padding, titleHeight + padding, padding, width - padding, g);
	}

	protected void keyPressed(int keyCode) {
		super.keyPressed(keyCode);
		// Stored so that keyReleased can tell a key pressed on this screen.
		pressedKey = keyCode;
		lastActivity = System.currentTimeMillis();
		handleKey(keyCode);
	}

	protected void keyRepeated(int keyCode) {
		// Repeats move the focus like presses but change neither pressedKey nor lastActivity.
		handleKey(keyCode);
	}

	/**
	 * A release acts only when its key was pressed on this screen: a key that opened this screen
	 * from another one is not acted on again.
	 */
	protected void keyReleased(int keyCode) {
		if (keyCode != pressedKey) {
			return;
		}
		// Cleared so that only one release is acted on for each press.
		pressedKey = 0;
		if (items.onKeyInput(keyCode, getGameAction(keyCode))) {
			repaint();
		}
	}

	/**
	 * The focused item sees the key first, then the items move the focus or scroll.
	 */
	public void handleKey(int keyCode) {
		// A key can arrive before the first paint; laying out first makes the item positions
		// current.
		if (needsLayout) {
			layout();
		}
		if (items.onKeyPress(keyCode, getGameAction(keyCode))) {
			repaint();
		}
	}

	public void sizeChanged(int width, int height) {
		super.sizeChanged(width, height);
		relayout();
	}

	protected void showNotify() {
		super.showNotify();
		active = true;
		lastActivity = System.currentTimeMillis();
		Styles.activePage = this;
		items.refresh();
	}

	protected void hideNotify() {
		active = false;
		// Cleared only while this screen still holds it, because another screen's showNotify may
		// already have set it.
		if (Styles.activePage == this) {
			Styles.activePage = null;
		}
		items.onDeactivate();
	}

	public void tick(long currentTime, UpdateRegion region) {
		items.tick(currentTime, region);
	}

	public int getSelectedIndex() {
		return items.getSelectedIndex();
	}

	/**
	 * Focuses the item at index; with reveal it is scrolled into view.
	 */
	public void setCurrentIndex(int index, boolean reveal) {
		// The focus moves at once. The scroll waits for layout, since it needs the measured
		// positions.
		items.setSelectedIndex(index);
		this.reveal = reveal;
		relayout();
	}

	public void addCommand(AppCommand command) {
		commands.addElement(command);
		super.addCommand(command);
	}

	public void removeCommand(AppCommand command) {
		commands.removeElement(command);
		super.removeCommand(command);
	}

	public void setCommandListener(AppCommandListener listener) {
		commandListener = listener;
	}

	/**
	 * A command goes to the focused item's handler when the item holds it, else to the screen's
	 * listener.
	 */
	public void dispatch(AppCommand command) {
		int index = items.getSelectedIndex();
		BaseItem item = index == -1 ? null : items.getItem(index);
		// The item's listener takes only commands the item holds. Every other command, the
		// screen's own included, goes to the screen listener. With neither listener, the command
		// is dropped.
		if (item != null && item.commands.contains(command) && item.commandListener != null) {
			item.commandListener.onCommand(command, item);
		} else if (commandListener != null) {
			commandListener.onCommand(command, this);
		}
	}

	/** Shows a command of the focused item. */
	final void showCommand(AppCommand command) {
		super.addCommand(command);
	}

	/** Hides a command of an item that lost focus, unless the screen has it too. */
	final void hideCommand(AppCommand command) {
		// commands holds only the screen's own commands, so a command added by both the screen and
		// the item keeps showing.
		if (!commands.contains(command)) {
			super.removeCommand(command);
		}
	}

	private final class NativeListener implements CommandListener {
		public void commandAction(Command command, Displayable displayable) {
			dispatch((AppCommand) command);
		}
	}
}
