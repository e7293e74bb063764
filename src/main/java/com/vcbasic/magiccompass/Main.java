package com.vcbasic.magiccompass;

import javax.microedition.midlet.MIDlet;

import unnamed.DisplayHost;
import unnamed.DisplayManager;
import unnamed.FormBase;
import unnamed.MainMenu;
import unnamed.RenderThread;
import unnamed.SizeListener;
import unnamed.SplashCanvas;
import unnamed.SplashListener;
import unnamed.Styles;

/**
 * The MIDlet: shows the splash screen, then the main menu, and runs the render loop.
 */
public class Main extends MIDlet implements SplashListener {
	/**
	 * The running MIDlet, set by the constructor so that screens can switch screens and reach app
	 * properties through it.
	 */
	public static Main instance;
	/** The step of the game round. */
	public int status;
	/** Set when status changed and the game has not applied it yet. */
	public boolean changedStatus;
	/** The main menu row focused last. */
	public int focusedMenu;
	public DisplayHost host;
	private RenderThread renderThread;

	public Main() {
		instance = this;
	}

	protected void startApp() {
		// startApp runs again after every pause; the host, the display and the splash are set up
		// only on the first start.
		if (host == null) {
			host = DisplayManager.create(this);
			Styles.display = javax.microedition.lcdui.Display.getDisplay(this);
			host.setCanvas(new SplashCanvas(this, 0, false));
		}
		// The render thread is started once and kept across pauses.
		if (renderThread == null) {
			renderThread = new RenderThread();
			renderThread.start();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void splashScreenScreenDone() {
		setScreen(new MainMenu());
	}

	/**
	 * Shows a screen; a form is prepared before it is shown.
	 */
	public void setScreen(SizeListener screen) {
		if (screen instanceof FormBase) {
			((FormBase) screen).prepare();
		}
		host.setForm(screen);
	}

	/**
	 * The MIDlet-Version of the jar, or null.
	 */
	public String getMidletVersion() {
		return getAppProperty("MIDlet-Version");
	}
}
