/*
 * Callback that receives a fired AppCommand together with the SizeListener it fired on.
 */
package unnamed;

public interface AppCommandListener {
    void onCommand(AppCommand cmd, SizeListener listener);
}
