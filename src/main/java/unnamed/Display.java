/*
 * Game form that builds a GameScreen, sizes and prepares its SpriteFrame engine, appends it and
 * turns the fire key into a screen chosen by Main.instance.status. At start it records whether the
 * view is tall or wide. If a later size change flips that, it covers the view in black with a
 * centred logo and ignores keys. A continue command opens a ContinueScreen that is given this
 * form.
 */
package unnamed;

import com.vcbasic.magiccompass.Main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Display extends BaseScreen implements CommandHandler, AppCommandListener {
    private final AppCommand continueCommand = new AppCommand(StringTable.getString(50), AppCommand.CANCEL, 1);

    private TextItem continueItem;
    
    private final GameScreen gameScreen;
    private int selectedStatus;
    private int screenWidth;
    private int screenHeight;
    /**
     * Result of the start-up aspect test, 1 or 0. sizeChanged compares every new size against it.
     */
    private int expectedAspect;
    private boolean letterbox;
    
    private final Image logo;
    
    /**
     * Set when the continue command fires. The next handleKey call then returns early and clears
     * it instead of reaching the game.
     */
    private boolean keyHeld;

    public Display() {
        super("", Styles.displayStyle);

        letterbox = false;
        keyHeld = false;
        
        logo = ImageLoader.load("/oriwarning.png");

        screenWidth = MainCanvas.screenWidth();
        screenHeight = getViewHeight();
        // 1 when the screen is not wider than it is tall
        if (screenWidth * 1000 / screenHeight * 1000 / 1000 <= 1001) {
            expectedAspect = 1;
        } else {
            expectedAspect = 0;
        }

        // The status starts at 0 here. GameScreen.update and handleKey both read it.
        Main.instance.status = 0;
        // running is set only after the engine is sized and prepared in this order.
        // GameScreen.update and paint do not touch the engine until then.
        gameScreen = new GameScreen(screenWidth, screenHeight);
        gameScreen.engine = new SpriteFrame();
        gameScreen.engine.setSize(gameScreen.screenWidth, gameScreen.screenHeight);
        gameScreen.engine.prepare();
        gameScreen.engine.prepareFrames();
        gameScreen.engine.prepareSprites();
        gameScreen.engine.prepareEffects();
        gameScreen.running = true;
        this.append(gameScreen, Styles.gameStyle);

        continueItem = new TextItem("", StringTable.getString(50), Styles.buttonStyle);
        continueItem.addCommand(continueCommand);
        continueItem.setCommandListener(this);
        
		addCommand(continueCommand);
		setCommandListener(this);
    }

    public final void sizeChanged(int newWidth, int newHeight) {
        // Same test as the constructor. A 320 by 240 view gives 320000 / 240 = 1333, and 1333000 /
        // 1000 = 1333 > 1001, so 0. A 1001 by 1000 view still gives 1001, so 1. Letterboxing
        // applies whenever the result differs from the start-up value.
        int actualAspect = newWidth * 1000 / newHeight * 1000 / 1000 <= 1001 ? 1 : 0;
        if (actualAspect == expectedAspect) {
            letterbox = false;
        } else {
            letterbox = true;
        }
        super.sizeChanged(newWidth, newHeight);
    }

    public final void paint(Graphics g) {
        super.paint(g);
        // Drawn after the base paint, so the black cover and logo hide the whole form, the game
        // included.
        if (letterbox) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, MainCanvas.screenWidth(), getViewHeight());
            // Anchor 20 is TOP|LEFT: the offsets centre the logo on the screen.
            g.drawImage(logo, (MainCanvas.screenWidth() - logo.getWidth()) / 2, (getViewHeight() - logo.getHeight()) / 2, 20);
        }
    }

    /**
     * Marks the next key handled here to be swallowed before switching to the continue screen.
     */
    public final void onCommand(AppCommand command, SizeListener source) {
        if (command == continueCommand) {
        	keyHeld = true;
        	Main.instance.setScreen(new ContinueScreen(this));
        }
    }
    
    public final void onCommand(AppCommand command, BaseItem item) {
    	if (item == continueItem) {
    		Main.instance.setScreen(new ContinueScreen(this));
    	}
    }

    /**
     * The base class sees every key first. The game reacts only while running, not letterboxed and
     * with no key pending to be swallowed. Any early return clears keyHeld.
     */
    public final void handleKey(int keyCode) {
        super.handleKey(keyCode);
		if (!gameScreen.running || letterbox || keyHeld) {
			keyHeld = false;
			return;
		}

		int gameAction = MainCanvas.instance.getGameAction(keyCode);
		// fire key
		if (gameAction == 8) {
			// Statuses 0 to 7, 9 and 10 each open a MenuScreen of that number. Status 8 returns to
			// the main menu only after the game has finished. Any other value does nothing.
			selectedStatus = Main.instance.status;

			if (selectedStatus == 0) {
				Main.instance.setScreen(new MenuScreen(0, this));
			} else if (selectedStatus == 1) {
				Main.instance.setScreen(new MenuScreen(1, this));
			} else if (selectedStatus == 9) {
				Main.instance.setScreen(new MenuScreen(9, this));
			} else if (selectedStatus == 10) {
				Main.instance.setScreen(new MenuScreen(10, this));
			} else if (selectedStatus == 2) {
				Main.instance.setScreen(new MenuScreen(2, this));
			} else if (selectedStatus == 3) {
				Main.instance.setScreen(new MenuScreen(3, this));
			} else if (selectedStatus == 4) {
				Main.instance.setScreen(new MenuScreen(4, this));
			} else if (selectedStatus == 5) {
				Main.instance.setScreen(new MenuScreen(5, this));
			} else if (selectedStatus == 6) {
				Main.instance.setScreen(new MenuScreen(6, this));
			} else if (selectedStatus == 7) {
				Main.instance.setScreen(new MenuScreen(7, this));
			} else if (selectedStatus == 8 && gameScreen.finished) {
				Main.instance.setScreen(new MainMenu());
			}
		}
    }
}
