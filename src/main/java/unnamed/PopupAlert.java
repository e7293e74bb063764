package unnamed;

/**
 * Alert is a modal dialog that is displayed until the duration timeout expires
 * at which point the screen that was previously visible will be displayed.
 */
public final class PopupAlert extends Page implements ScreenCommandListener {
	private int timeoutMs;	// Milliseconds to show the alert; -2 keeps it open
	private long startTime;	// time the alert was displayed.
	private IconLabel messageItem; 	// label holding the message String
	private int showDepth = 0;
	private static Action defaultCommand = UiManager.okCommand; 	// default command

	protected View nextScreen;		// Screen to show after this alert
	
	/**
	 * Counts added commands; the default command is removed when a user command is added.
	 */
	public void addCommand(Action command) {
		// a user command replaces the default command
		super.removeCommand(defaultCommand);
		super.addCommand(command);
		
		// with more than one command the alert no longer times out
		showDepth++;
		if (showDepth > 1) {
			// With more than one command the user must choose, so the timer is disabled.
			timeoutMs = -2;
		}
	}

	public void removeCommand(Action command) {
		super.removeCommand(command);
		
		// restore the default command once no command is left
		showDepth--;
		// Once the count returns to zero the default command is restored.
		if (showDepth == 0) {
			super.addCommand(defaultCommand);
		}
	}

	/**
	 * Sets the command listener; without one, the alert handles its
	 * own commands.
	 *
	 * @param commandListener
	 */
	public void setCommandListener(ScreenCommandListener commandListener) {
		if (commandListener == null) {
			// Without a listener the alert handles commands itself, returning to nextScreen.
			super.setCommandListener(this);
		} else {
			super.setCommandListener(commandListener);
		}
	}

	/**
	 * Returns the type name of this alert.
	 *
	 * @return the type name
	 */
	protected String getTypeName() {
		return "alert";
	}
	
	/**
	 * Ticks the message item and closes the alert after the timeout.
	 */
	public void tick(long currentTime, UpdateRegion uiUpdateRegion) {
		super.tick(currentTime, uiUpdateRegion);

		if (messageItem != null) {
			messageItem.tick(currentTime, uiUpdateRegion);
		}
		
		// Check to see if we have reached the timeout
		if ((timeoutMs != -2)
				&& (currentTime - startTime > timeoutMs)) {
			commandAction(defaultCommand, this);
		}
	}

	public void commandAction(Action command, View dismissed) {
		// just in case, check if the next screen is null
		if (nextScreen == null) {
			return;
		}
		// return to the screen shown before the alert
		View temp = nextScreen;
		// Cleared before switching so a second command or timeout does nothing.
		nextScreen = null;
		UiManager.display.setCurrent(temp);
	}

	/**
	 * Prepares the alert for viewing.  The current screen is saved off and the
	 * message text is moved into a label.
	 */
	public void prepare() {
		
		// save the time we start showing this alert
		startTime = System.currentTimeMillis();
		
		// Add message label if necessary
		if (messageItem == null && getText() != null) {
			String message = getText();
			// The message text moves into a label and the page text is cleared, so this runs only
			// once.
			messageItem = new IconLabel(message, null);
			messageItem.x = 0;
			content.add(messageItem);
			messageItem.setLabel(message);
			setText((String) null);
		}

		View curScreen;

		// The screen shown before the alert is captured once, and never the alert itself.
		if (nextScreen == null
				&& (curScreen = UiManager.display.getCurrent()) != this
				&& curScreen != null) {
			
			// cache current screen
			nextScreen = curScreen;
		}
		super.prepare();
	}

	public void attachTo(Container c) {
		super.attachTo(c);
	}
}
