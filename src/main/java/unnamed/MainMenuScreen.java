package unnamed;

import com.vcbasic.magiccompass.Main;

public final class MainMenuScreen extends BaseScreen implements ItemActionListener, AppCommandListener {

	private final TextItem textView;
    /**
     * The back command is shared by the screen and the link item, so both routes lead to the game
     * screen.
     */
    private AppCommand backCommand = new AppCommand(StringTable.get(49), AppCommand.BACK, 10);

	public MainMenuScreen() {
		super(StringTable.get(36), Styles.screen);
        // Entries come in title and description pairs from consecutive string table indices.
        appendText(StringTable.get(0), Styles.title);
        appendText(StringTable.get(1), Styles.description);
        appendText(StringTable.get(2), Styles.title);
        appendText(StringTable.get(3), Styles.description);
        appendText(StringTable.get(4), Styles.title);
        appendText(StringTable.get(5), Styles.description);
        appendText(StringTable.get(6), Styles.title);
        appendText(StringTable.get(7), Styles.description);
        appendText(StringTable.get(8), Styles.title);
        appendText(StringTable.get(9), Styles.description);

		textView = new TextItem("", StringTable.get(49), Styles.link);
		
		textView.setDefaultCommand(backCommand);
		textView.setActionListener(this);
		addAppCommand(backCommand);
		
		setAppCommandListener(this);
	}
	
	public final void handleCommand(AppCommand boundCommand, SizeListener item) {
		// Only the back command issued by this screen itself is handled.
		if(item == this && boundCommand == backCommand) {
			Main.instance.setScreen(new GameScreen());
		}
	}

	/**
	 * Any command on the link item opens the game screen, whatever the command is.
	 */
	public final void onCommand(AppCommand command, BaseItem item) {
		if(item == textView) {
			Main.instance.setScreen(new GameScreen());
		}
	}

}
