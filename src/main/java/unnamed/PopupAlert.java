package unnamed;

/**
 * Alert is a modal dialog that is displayed until the duration timeout expires
 * at which point the screen that was previously visible will be displayed.
 */
public final class PopupAlert extends FormBase implements AppCommandListener {
	private int timeoutMs;	// Milliseconds to show the alert; -2 keeps it open
	private long startTime;	// time the alert was displayed.
	private IconLabel messageItem; 	// label holding the message String
	private int showDepth = 0;
	private static AppCommand defaultCommand = Styles.okCommand; 	// default command

	protected SizeListener nextScreen;		// Screen to show after this alert
	private String text;	// the message, until prepare moves it into messageItem

	public PopupAlert(String title, String text, int timeoutMs) {
		super(title, Styles.screenStyle, true);
		this.text = text;
		this.timeoutMs = timeoutMs;
		super.addCommand(defaultCommand);
		setCommandListener((AppCommandListener) null);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * Counts added commands; the default command is removed when a user command is added.
	 */
	public void addCommand(AppCommand command) {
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

	public void removeCommand(AppCommand command) {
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
	public void setCommandListener(AppCommandListener commandListener) {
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
			onCommand(defaultCommand, this);
		}
	}

	public void onCommand(AppCommand command, SizeListener dismissed) {
		// just in case, check if the next screen is null
		if (nextScreen == null) {
			return;
		}
		// return to the screen shown before the alert
		SizeListener temp = nextScreen;
		// Cleared before switching so a second command or timeout does nothing.
		nextScreen = null;
		Styles.display.setCurrent((javax.microedition.lcdui.Displayable) temp);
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
			items.add(messageItem);
			messageItem.setText(message);
			setText((String) null);
		}

		SizeListener curScreen;

		// The screen shown before the alert is captured once, and never the alert itself.
		if (nextScreen == null
				&& (curScreen = (SizeListener) Styles.display.getCurrent()) != this
				&& curScreen != null) {
			
			// cache current screen
			nextScreen = curScreen;
		}
		super.prepare();
	}

	public void attachTo(StyleSet c) {
		super.attachTo(c);
	}
}
