/*
 * Pause screen with two commands. Its own onCommand compares the command by identity with the two
 * fields: Continue shows the held game screen again, and Quit builds a new MainMenu.
 */
package unnamed;

import com.vcbasic.magiccompass.Main;

/**
 * The paused game: Continue returns to the same game screen, Quit to the main menu.
 */
public final class ContinueScreen extends BaseScreen implements AppCommandListener {
	private final AppCommand continueCommand = new AppCommand(StringTable.getString(64), AppCommand.OK, 1);
	private final AppCommand quitCommand = new AppCommand(StringTable.getString(65), AppCommand.EXIT, 2);
	/**
	 * The screen is kept so that Continue returns to it as it stood, instead of building a new
	 * one.
	 */
	private final Display game;

	public ContinueScreen(Display game) {
		super(StringTable.getString(63), Styles.screenStyle);
		this.game = game;
		addCommand(continueCommand);
		addCommand(quitCommand);
		setCommandListener(this);
	}

	public final void onCommand(AppCommand command, SizeListener listener) {
		if (command == continueCommand) {
			Main.instance.setScreen(game);
		} else if (command == quitCommand) {
			Main.instance.setScreen(new MainMenu());
		}
	}
}
