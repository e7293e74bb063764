package unnamed;

/**
 * Executes a rendering thread.
 *
 */
public final class RenderThread extends Thread {
	private static StringList handlers;
	
	/**
	 * Render loop: ticks the active page and the registered handlers and
	 * repaints the region they marked as dirty.
	 */
	public final void run() {
		// Target period is 50 ms per frame, slowing to 1 s when idle.
		long expectExecutionAfter = 50;

		int inactiveTicks = 0;
		UpdateRegion updateRegion = new UpdateRegion();

		while (true) {
			try {
				FormBase activeScreen = Styles.activePage;
				long currentTime;
				
				if (activeScreen != null && ((FormBase) activeScreen).active) {
					currentTime = System.currentTimeMillis();
					long timeSinceLast = currentTime - activeScreen.lastActivity; 

					// Pages idle for 180000 ms, three minutes, stop ticking.
					if (timeSinceLast < 180000) { 
						activeScreen.tick(currentTime, updateRegion);
						
						if (handlers != null) {
							Object[] list = handlers.values;
							Tickable h;
							// The handler array may be longer than its contents; the first null
							// ends the list.
							for (int n = 0; n < list.length && (h = (Tickable) list[n]) != null; n++) {
								h.tick(currentTime, updateRegion);
							}
						}
						
						if (updateRegion.dirty) {
							int regX, regY, regWide, regHigh;
							// Bounds still at their reset values are replaced so the repaint area
							// stays valid; the region is reset after the repaint.
							regX = updateRegion.minX==Integer.MAX_VALUE ? 0 : updateRegion.minX;
							regY = updateRegion.minY==Integer.MAX_VALUE ? 0 : updateRegion.minY;
							regWide = 1 + (updateRegion.maxX==Integer.MIN_VALUE ? 0 : updateRegion.maxX - updateRegion.minX);
							regHigh = 1 + (updateRegion.maxY==Integer.MIN_VALUE ? 0 : updateRegion.maxY - updateRegion.minY);
							activeScreen.repaint(regX, regY, regWide, regHigh);
							
							updateRegion.minX = Integer.MAX_VALUE;
							updateRegion.minY = Integer.MAX_VALUE;
							updateRegion.maxX = Integer.MIN_VALUE;
							updateRegion.maxY = Integer.MIN_VALUE;
							updateRegion.dirty = false;

							MainCanvas.instance.serviceRepaints();
						}
						
					
						currentTime = System.currentTimeMillis()-currentTime;
						
						if (currentTime >= 50) {
							//This will force a yield instead of a sleep and ensure that other threads get run
							expectExecutionAfter = Integer.MIN_VALUE;
						} else {
							// Sleeps the rest of the 50 ms frame, e.g. 18 ms of work gives a 32 ms
							// sleep.
							expectExecutionAfter = 50 - currentTime;
						}
						
					} else if (expectExecutionAfter != 1000) {
						// the page has been idle for three minutes: slow down
						expectExecutionAfter = 1000;
						inactiveTicks = 0;
					} else if (++inactiveTicks > 20) {
						// idle for more than 20 slow cycles: block until the canvas wakes this thread
						inactiveTicks = 0;
						MainCanvas display = MainCanvas.instance;
						if (display != null) {
							synchronized (display) { 
								// The flag and wait happen under the canvas lock so the canvas can
								// notify it.
								display.sleeping = true; 
								display.wait();
								// After waking, the loop starts over without sleeping.
								continue;
							}
						}
					}
					if (expectExecutionAfter == Integer.MIN_VALUE) {
						Thread.yield();
					} else {
						Thread.sleep(expectExecutionAfter);
					}
					
					currentTime = System.currentTimeMillis();
					
				} else {
					expectExecutionAfter = 1000;
					Thread.sleep(expectExecutionAfter);
				}
			} catch (InterruptedException e2) {
			} catch (Exception e) {
				// keep the render loop alive when a page throws
			}
		}
	}
}
