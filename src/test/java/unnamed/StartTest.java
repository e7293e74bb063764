/*
 * Checks what Host recorded at the program's single start: the splash came first, the menu
 * appeared only after five seconds, and the menu has five rows with the first focused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job: the program starts on the splash screen and opens the main menu after five seconds.
 */
public class StartTest {
	@Test
	public void splashThenMainMenuOnTheFirstRow() throws Exception {
		Host.main();
		assertTrue("splash first", Host.splashFirst);
		// menuDelay counts from before startApp, and 4900 allows 100 ms of slack below the five
		// seconds.
		assertTrue("menu after five seconds", Host.menuDelay >= 4900);
		MainMenu menu = Host.firstMenu;
		assertEquals("Compass", menu.getTitle());
		assertEquals(5, menu.items.size());
		assertEquals("New game", ((TextItem) menu.items.getItem(0)).getText());
		assertEquals("Options", ((TextItem) menu.items.getItem(1)).getText());
		assertEquals("Help", ((TextItem) menu.items.getItem(2)).getText());
		assertEquals("About", ((TextItem) menu.items.getItem(3)).getText());
		assertEquals("Exit", ((TextItem) menu.items.getItem(4)).getText());
		assertEquals(0, Host.firstMenuSelection);
	}
}
