package unnamed;

import com.vcbasic.magiccompass.Main;

public final class MainMenuScreen extends BaseScreen implements CommandHandler, AppCommandListener {

	private final TextItem textView;
    /**
     * The back command is shared by the screen and the link item, so both routes lead back to the
     * main menu.
     */
    private AppCommand backCommand = new AppCommand(StringTable.getString(49), AppCommand.BACK, 10);

	public MainMenuScreen() {
		super(StringTable.getString(36), Styles.screenStyle);
        // Entries come in title and description pairs from consecutive string table indices.
        appendText(StringTable.getString(0), Styles.headingStyle);
        appendText(StringTable.getString(1), Styles.textStyle);
        appendText(StringTable.getString(2), Styles.headingStyle);
        appendText(StringTable.getString(3), Styles.textStyle);
        appendText(StringTable.getString(4), Styles.headingStyle);
        appendText(StringTable.getString(5), Styles.textStyle);
        appendText(StringTable.getString(6), Styles.headingStyle);
        appendText(StringTable.getString(7), Styles.textStyle);
        appendText(StringTable.getString(8), Styles.headingStyle);
        appendText(StringTable.getString(9), Styles.textStyle);

		textView = new TextItem("", StringTable.getString(49), Styles.buttonStyle);
		
		textView.addCommand(backCommand);
		textView.setCommandListener(this);
		append(textView);
		addCommand(backCommand);
		
		setCommandListener(this);
	}
	
	public final void onCommand(AppCommand boundCommand, SizeListener item) {
		// Only the back command issued by this screen itself is handled.
		if(item == this && boundCommand == backCommand) {
			Main.instance.setScreen(new MainMenu());
		}
	}

	/**
	 * Any command on the link item returns to the main menu, whatever the command is.
	 */
	public final void onCommand(AppCommand command, BaseItem item) {
		if(item == textView) {
			Main.instance.setScreen(new MainMenu());
		}
	}

}
