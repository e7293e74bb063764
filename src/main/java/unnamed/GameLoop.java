/*
 * Runs the frame loop: each pass ticks the engine, runs postTick, flushes repaints, then sleeps
 * out the rest of frameInterval.
 */
package unnamed;

final class GameLoop implements Runnable 
{

	private final GameEngine engine;

	GameLoop(GameEngine engine) {
		this.engine = engine;
	}

	public final void run() {
		while(engine.running) {
			final long startTime = System.currentTimeMillis();
			engine.tick();
			GameEngine.postTick();
			MainCanvas.instance.serviceRepaints();
			final long elapsedTime = System.currentTimeMillis() - startTime;
			// With frameInterval 50 and a 20 ms frame it sleeps 30 ms; a frame that runs long gets
			// no sleep.
			if(elapsedTime < engine.frameInterval) {
				try {
					Thread.sleep(engine.frameInterval - elapsedTime);
				} catch(Exception e) {
				}
			}
		}
	}

}
