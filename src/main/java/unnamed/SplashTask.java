package unnamed;

import java.util.TimerTask;

/**
 * Finishes a splash screen when its timer fires.
 */
public final class SplashTask extends TimerTask {
	private final SplashCanvas canvas;

	public SplashTask(SplashCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		// Runs on the Timer's thread, not the UI thread.
		canvas.finish(0);
	}
}
