package unnamed;

public abstract class GameEngine extends MainCanvas {
    boolean running = false;
    public int frameInterval = 35;
    private Thread thread;
    private GameLoop loop;
    protected long startTime;

    public GameEngine() {
        this.setFullScreenMode(true);
    }

    protected abstract void tick();

    /**
     * Posts a repaint of the canvas shown now; GameLoop calls it after each tick.
     */
    public static void postTick() {
        MainCanvas.instance.repaint();
    }

    /**
     * startTime and running are set before the loop thread starts, so the thread sees them from
     * its first pass.
     */
    public final void start() {
        this.startTime = System.currentTimeMillis();
        this.running = true;
        this.loop = new GameLoop(this);
        this.thread = new Thread(this.loop);
        this.thread.start();
    }
}
