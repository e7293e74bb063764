/*
 * Main menu of five text items that share one OK command. Firing OK on an item saves the focused
 * index in Main.instance.focusedMenu and opens that item's screen. The constructor restores focus
 * from the same value, so a new menu reopens on the last choice. A separate exit command on the
 * form opens the exit screen.
 */
package unnamed;

import com.vcbasic.magiccompass.Main;

public final class MainMenu extends BaseScreen implements CommandHandler, AppCommandListener {

	/**
	 * onCommand tells the items apart by the item reference, since every item carries this same
	 * command.
	 */
	private final AppCommand okCommand;
	private final AppCommand exitCommand;

	private TextItem newGameItem;
	private TextItem optionsItem;
	private TextItem helpItem;
	private TextItem aboutItem;
	private TextItem exitItem;

	public MainMenu() {
		super(StringTable.getString(10), Styles.formStyle);
		okCommand = new AppCommand(StringTable.getString(59), AppCommand.OK, 1);
		exitCommand = new AppCommand(StringTable.getString(40), AppCommand.EXIT, 2);

		newGameItem = new TextItem("", StringTable.getString(34), Styles.buttonStyle);
		newGameItem.addCommand(okCommand);
		newGameItem.setCommandListener(this);

		optionsItem = new TextItem("", StringTable.getString(35), Styles.optionsStyle);
		optionsItem.addCommand(okCommand);
		optionsItem.setCommandListener(this);

		helpItem = new TextItem("", StringTable.getString(36), Styles.helpStyle);
		helpItem.addCommand(okCommand);
		helpItem.setCommandListener(this);

		aboutItem = new TextItem("", StringTable.getString(37), Styles.aboutStyle);
		aboutItem.addCommand(okCommand);
		aboutItem.setCommandListener(this);

		exitItem = new TextItem("", StringTable.getString(38), Styles.itemStyle);
		exitItem.addCommand(okCommand);
		exitItem.setCommandListener(this);

		// The append order fixes the indices that focusedMenu saves and setCurrentIndex restores.
		append(newGameItem);
		append(optionsItem);
		append(helpItem);
		append(aboutItem);
		append(exitItem);

		// Must come after the appends, so the saved index points at an existing item.
		setCurrentIndex(Main.instance.focusedMenu, true);

		addCommand(okCommand);
		addCommand(exitCommand);
		setCommandListener(this);
	}

	public final void onCommand(AppCommand cmd, BaseItem item) {
		if (cmd == okCommand) {
			// Saved before the screen changes, so the next MainMenu can restore it.
			Main.instance.focusedMenu = getSelectedIndex();
			if (item == newGameItem) {
				Main.instance.setScreen(new Display());
				return;
			}
			if (item == optionsItem) {
				Main.instance.setScreen(new OptionsScreen());
				return;
			}
			if (item == helpItem) {
				Main.instance.setScreen(new MainMenuScreen());
				return;
			}
			if (item == aboutItem) {
				Main.instance.setScreen(new AboutScreen(Main.instance.getMidletVersion()));
				return;
			}
			if (item == exitItem) {
				Main.instance.setScreen(new ExitScreen());
			}
		}
	}

	/**
	 * Only the exit command is handled at form level. OK fired on the form itself is ignored here.
	 */
	public final void onCommand(AppCommand cmd, SizeListener listener) {
		if (cmd == exitCommand) {
			Main.instance.setScreen(new ExitScreen());
		}
	}
}
