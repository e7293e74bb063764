package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job: the program starts on the splash screen and opens the main menu after five seconds.
 */
public class StartTest {
	@Test
	public void splashThenMainMenuOnTheFirstRow() throws Exception {
		Host.main();
		long start = System.currentTimeMillis();
		for (int i = 0; i < 40 && !(Host.current() instanceof SplashCanvas); i++) {
			Thread.sleep(50);
		}
		assertTrue("splash first", Host.current() instanceof SplashCanvas);
		for (int i = 0; i < 80 && !(Host.current() instanceof MainMenu); i++) {
			Thread.sleep(100);
		}
		assertTrue("menu after five seconds", System.currentTimeMillis() - start >= 4900);
		MainMenu menu = (MainMenu) Host.current();
		Host.waitFor(menu, "the main menu");
		assertEquals("Compass", StringTable.getString(10));
		assertEquals(4, menu.items.size());
		assertEquals("New game", ((TextItem) menu.items.getItem(0)).getText());
		assertEquals("About", ((TextItem) menu.items.getItem(3)).getText());
		assertEquals(0, menu.getSelectedIndex());
		assertSame(menu, Styles.activePage);
	}
}
