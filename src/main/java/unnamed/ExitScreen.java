/*
 * Confirmation screen with one line of text and two commands. Its own onCommand compares the
 * command by identity: OK ends the MIDlet, and Cancel opens a new MainMenu.
 */
package unnamed;

import com.vcbasic.magiccompass.Main;

/**
 * Asks to confirm the exit: OK ends the MIDlet, Cancel returns to the main menu.
 */
public final class ExitScreen extends BaseScreen implements AppCommandListener {
	private final AppCommand okCommand = new AppCommand(StringTable.getString(20), AppCommand.OK, 1);
	private final AppCommand cancelCommand = new AppCommand(StringTable.getString(50), AppCommand.CANCEL, 2);

	public ExitScreen() {
		super(StringTable.getString(38), Styles.screenStyle);
		appendText(StringTable.getString(62), Styles.textStyle);
		addCommand(okCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
	}

	public final void onCommand(AppCommand command, SizeListener listener) {
		if (command == okCommand) {
			// notifyDestroyed tells the platform that the MIDlet has ended; the platform does not
			// call destroyApp for this.
			Main.instance.notifyDestroyed();
		} else if (command == cancelCommand) {
			Main.instance.setScreen(new MainMenu());
		}
	}
}
