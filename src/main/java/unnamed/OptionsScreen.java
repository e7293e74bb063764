/*
 * Options screen with one text item that shows the vibration state. The item's Select command
 * flips feature 25 in the shared MainCanvas.features and rewrites the item's text. The screen's
 * Back command opens a new MainMenu.
 */
package unnamed;

import com.vcbasic.magiccompass.Main;

/**
 * The options: vibration (feature 25) on or off. Select toggles it; Back returns to the main menu.
 */
public final class OptionsScreen extends BaseScreen implements CommandHandler, AppCommandListener {
	private static final int VIBRATION = 25;
	private final AppCommand selectCommand = new AppCommand(StringTable.getString(59), AppCommand.OK, 1);
	private final AppCommand backCommand = new AppCommand(StringTable.getString(49), AppCommand.BACK, 10);
	private final TextItem vibrationItem;

	public OptionsScreen() {
		super(StringTable.getString(35), Styles.screenStyle);
		vibrationItem = new TextItem("", vibrationText(), Styles.optionsStyle);
		vibrationItem.addCommand(selectCommand);
		vibrationItem.setCommandListener(this);
		append(vibrationItem);
		addCommand(backCommand);
		setCommandListener(this);
	}

	private static String vibrationText() {
		// String 60 is shown while the feature is on, and 61 while it is off.
		return StringTable.getString(FeatureGate.isFeatureEnabled(VIBRATION) ? 60 : 61);
	}

	/**
	 * Gets the commands of the focused vibration item. FormBase.dispatch routes Select here
	 * because the item holds that command and has this object as its handler.
	 */
	public final void onCommand(AppCommand command, BaseItem item) {
		if (command == selectCommand) {
			MainCanvas.features.setEnabled(VIBRATION, !FeatureGate.isFeatureEnabled(VIBRATION));
			vibrationItem.setText(vibrationText());
		}
	}

	public final void onCommand(AppCommand command, SizeListener listener) {
		if (command == backCommand) {
			Main.instance.setScreen(new MainMenu());
		}
	}
}
