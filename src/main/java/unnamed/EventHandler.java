/*
 * Receives press and release input events with their times, and the controller it is attached to.
 */
package unnamed;

public interface EventHandler
{

	public abstract void onPress(InputEvent evt, long time);

	public abstract void onAttach(SpriteController controller);

	public abstract void onRelease(InputEvent evt, long time);

}
