package unnamed;

public final class FeatureGate {
    private static Object lock = new Object();

    private FeatureGate() {
    }

    /**
     * Runs under a private lock and reads MainCanvas.instance, which must already be set.
     */
    public static boolean isFeatureEnabled(int feature) {
        synchronized (lock) {
            MainCanvas canvas = MainCanvas.instance;
            return canvas.features.isEnabled(feature);
        }
    }
}
