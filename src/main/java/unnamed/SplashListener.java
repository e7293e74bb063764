/*
 * Callback for when a splash screen has finished.
 */
package unnamed;

public interface SplashListener {
    void splashScreenScreenDone();
}
