/*
 * Shows a full-screen splash image and calls the listener's splashScreenScreenDone when finish
 * runs. The constructor starts a Timer that runs a SplashTask after five seconds, and finish
 * cancels that timer. paint fills the background and picks an image by the screen's orientation,
 * reloading it only when the orientation changes, then draws it centered or at the origin.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends MainCanvas {
	
	
	private Image image = null;

	SplashListener listener = null;
	
	Timer timer = null;
			
	private boolean centered = false;
	/**
	 * Starts at -2, a value orientation never takes, so the first paint always loads an image.
	 */
	private int lastOrientation = -2;

	public SplashCanvas(SplashListener listener, int key, boolean delayable) {
		centered = true;
		// Field initializers run before this body, so this black overrides the white default
		// declared below.
		backgroundColor = 0x000000;
		this.listener = listener;
		
		setFullScreenMode(true);
		
		SplashTask task = new SplashTask(this);
		timer = new Timer();
		timer.schedule(task, 5000L);
	}

	private int backgroundColor = 0xffffff;
	

	public final void paint(Graphics g) {
		g.setColor(backgroundColor);
		g.fillRect(0, 0, MainCanvas.screenWidth(), getViewHeight());
		
		// 1 = landscape, 2 = portrait, 3 = square
		int orientation = -1;
		int _width = MainCanvas.screenWidth();
		int _height = getViewHeight();
		
		if(_width == _height) {
			orientation = 3;
		} else if(_width > _height) {
			orientation = 1;
		} else if(_width < _height) {
			orientation = 2;
		}
		if(orientation != lastOrientation) {
			Image img = null;

			if(orientation == 1) {
				try {
					img = Image.createImage("/ssc-l.png");
				} catch(IOException e) {
					e.printStackTrace();
				}
			} else if(orientation == 2) {
				try {
					img =  Image.createImage("/ssc-p.png");
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
			// Square screens and failed orientation loads fall back to /ssc.png; if that also
			// fails, image stays null and only the background is drawn.
			if(img == null)
				try {
					img = Image.createImage("/ssc.png");
				} catch(IOException e) {
					e.printStackTrace();
				}

			image = img;
			lastOrientation = orientation;
		}
		
		if(image != null) {
			if(centered)
				g.drawImage(image, MainCanvas.screenWidth() / 2, getViewHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
			else
				g.drawImage(image, 0, 0, 0);
		}
	}

	protected final void finish(int flags) {
		// A repeated call skips the cancel because timer is nulled, but it still notifies the
		// listener again.
		if(timer != null)
			timer.cancel();
		timer = null;
		listener.splashScreenScreenDone();
	}
}
