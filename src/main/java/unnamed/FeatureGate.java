package unnamed;

public final class FeatureGate {
    private static Object lock = new Object();

    private FeatureGate() {
    }

    /**
     * Runs under a private lock and reads Styles.canvas, which must already be set.
     */
    public static boolean isFeatureEnabled(int feature) {
        synchronized (lock) {
            GameCanvas canvas = Styles.canvas;
            // the argument is not used; feature 25 is always checked
            return canvas.features.isEnabled(25);
        }
    }
}
