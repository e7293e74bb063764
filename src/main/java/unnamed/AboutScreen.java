/*
 * Builds a fixed about form (heading, an optional version line, a developer label, a logo and
 * closing text) and replaces itself with a new MainMenu when its back command fires, either on the
 * form or on the OK text item.
 */
package unnamed;

import com.vcbasic.magiccompass.Main;

public final class AboutScreen
extends BaseScreen
implements CommandHandler, AppCommandListener {
    /**
     * A single instance is added both to the form and to okItem, and the form-level handler
     * matches it by reference rather than with equals.
     */
    private AppCommand okCommand = new AppCommand(StringTable.getString(49), AppCommand.BACK, 10);
    private final TextItem okItem;

    public AboutScreen(String version) {
        super(StringTable.getString(17), Styles.aboutScreenStyle);
        appendText(StringTable.getString(10), Styles.headingStyle);
        if (version != null) {
            appendText("Version: " + version, Styles.textStyle);
        }
        appendText("Developer", Styles.developerStyle);
        appendImage(ImageLoader.load("/vcbLogo.png"), Styles.logoStyle);
        appendText(StringTable.getString(11), Styles.textStyle);
        okItem = new TextItem("", StringTable.getString(49), Styles.itemStyle);
        okItem.addCommand(okCommand);
        okItem.setCommandListener(this);
        addCommand(okCommand);
        setCommandListener(this);
    }

    public final void onCommand(AppCommand command, SizeListener listener) {
        // An equal command built elsewhere would not match here, because the test is identity and
        // not AppCommand.equals.
        if (listener == this && command == okCommand) {
            Main.instance.setScreen(new MainMenu());
        }
    }

    public final void onCommand(AppCommand command, BaseItem item) {
        if (item == okItem) {
            Main.instance.setScreen(new MainMenu());
        }
    }
}
