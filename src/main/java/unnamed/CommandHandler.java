package unnamed;

/**
 * Receives the commands activated on an element.
 */
public interface CommandHandler {
	/**
	 * Called when an assigned command has been activated.
	 * @param cmd the command activated.
	 * @param target the object of the command.
	 */
	public void onCommand(AppCommand cmd, BaseItem target);
}
