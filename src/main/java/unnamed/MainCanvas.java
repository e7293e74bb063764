package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * Base of the program's canvases.
 */
public abstract class MainCanvas extends Canvas {
	/** The canvas shown now. */
	public static MainCanvas instance;
	/** The program's features, shared by all canvases. */
	public static final Features features = new Features();
	/**
	 * Shared by all canvases: the width of the canvas made, shown or resized last.
	 */
	private static int width;
	/** Set by the RenderThread while it waits on this canvas; a key press wakes it. */
	public boolean sleeping;

	protected MainCanvas() {
		// Set again by showNotify and sizeChanged.
		width = getWidth();
	}

	public static int screenWidth() {
		return width;
	}

	/**
	 * The height that the canvas has for its content.
	 */
	public int getViewHeight() {
		return getHeight();
	}

	protected void showNotify() {
		instance = this;
		width = getWidth();
	}

	protected void sizeChanged(int w, int h) {
		width = w;
	}

	protected void keyPressed(int keyCode) {
		// notifyAll wakes only threads waiting on this canvas's monitor, and the lock makes the
		// test and the clearing of sleeping one step.
		synchronized (this) {
			if (sleeping) {
				sleeping = false;
				notifyAll();
			}
		}
	}

	/**
	 * True for the fire key.
	 */
	public static boolean isAction(int keyCode, int gameAction) {
		return gameAction == FIRE;
	}

	public static boolean isLeftSoftKey(int keyCode, int gameAction) {
		return keyCode == -6;
	}

	public static boolean isRightSoftKey(int keyCode, int gameAction) {
		return keyCode == -7;
	}

	/**
	 * True for the keys that carry commands.
	 */
	public static boolean isCommandKey(int keyCode, int gameAction) {
		return isLeftSoftKey(keyCode, gameAction) || isRightSoftKey(keyCode, gameAction);
	}
}
