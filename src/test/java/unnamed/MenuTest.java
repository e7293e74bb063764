package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.vcbasic.magiccompass.Main;

/**
 * Job: the main menu moves its focus with Up and Down, opens the focused row with Fire or Select,
 * hands Exit to its listener, and a new menu reopens on the row used last.
 */
public class MenuTest {
	/**
	 * This is the colour the focused row shows at x 4; unfocused rows show another.
	 */
	private static final int INK = 0x203060;

	@Test
	public void focusMovesVisiblyAndRowsOpenTheirScreens() throws Exception {
		Main main = Host.main();
		MainMenu menu = new MainMenu();
		Host.show(menu);
		BaseItem options = menu.items.getItem(1);
		assertTrue("unfocused row", Host.canvasPixel(4, options.y) != INK);
		// As the moves below show, -2 is Down, -1 is Up and -5 is Fire.
		Host.key(-2);
		assertEquals(1, menu.getSelectedIndex());
		assertEquals("focused row", INK, Host.canvasPixel(4, options.y));
		Host.key(-1);
		Host.key(-1);
		assertEquals("no row above the first", 0, menu.getSelectedIndex());

		Host.key(-2);
		Host.key(-5);
		Host.await(OptionsScreen.class);
		// focusedMenu keeps the row opened last; each new MainMenu starts on it.
		assertEquals(1, main.focusedMenu);

		MainMenu again = new MainMenu();
		Host.show(again);
		assertEquals("reopens on the row used last", 1, again.getSelectedIndex());
		Host.key(-2);
		Host.softKeyPress("Select");
		Host.await(MainMenuScreen.class);
		assertEquals(2, main.focusedMenu);

		Host.show(new MainMenu());
		Host.softKeyPress("Exit");
		assertNotNull(Host.await(ExitScreen.class));
	}
}
