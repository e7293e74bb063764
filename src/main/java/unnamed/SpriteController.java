package unnamed;

/**
 * Controls one sprite and holds the listener of its events.
 */
public final class SpriteController {
	private final AnimatedSprite sprite;
	private EventHandler listener;
	private boolean passive;

	public SpriteController(AnimatedSprite sprite) {
		this.sprite = sprite;
	}

	/**
	 * Sets the listener and hands it this controller.
	 */
	public final void setListener(EventHandler listener, boolean passive) {
		this.listener = listener;
		this.passive = passive;
		// Only a non-null listener is called with onAttach; a null one just replaces the old
		// listener.
		if (listener != null) {
			listener.onAttach(this);
		}
	}
}
