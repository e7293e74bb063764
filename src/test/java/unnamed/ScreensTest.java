/*
 * Drives the About, Help and Options screens through the one shared program from Host. Each test
 * sets the row the next main menu reopens on and opens it with key -5. It then checks the screen's
 * items, presses Back and checks that the menu comes back on the same row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Jobs: the About, Help and Options rows of the main menu open working screens, and Back returns
 * to the menu on their row.
 */
public class ScreensTest {
	/**
	 * The item is cast to TextItem, so index must name a text row; any other item fails with a
	 * ClassCastException.
	 */
	private static String text(FormBase screen, int index) {
		return ((TextItem) screen.items.getItem(index)).getText();
	}

	private static FormBase open(int row) throws Exception {
		// A new MainMenu starts on focusedMenu, as MenuTest checks, so -5 opens this row.
		Host.main().focusedMenu = row;
		Host.show(new MainMenu());
		Host.key(-5);
		return (FormBase) Host.current();
	}

	private static void backTo(int row) throws Exception {
		Host.softKeyPress("Back");
		assertEquals(row, ((MainMenu) Host.await(MainMenu.class)).getSelectedIndex());
	}

	@Test
	public void aboutShowsTheProgram() throws Exception {
		AboutScreen about = (AboutScreen) open(3);
		Host.await(AboutScreen.class);
		assertEquals("About", about.getTitle());
		assertEquals("Compass", text(about, 0));
		assertTrue(about.items.getItem(about.items.size() - 2) instanceof ImageItem);
		assertEquals(StringTable.getString(11), text(about, about.items.size() - 1));
		backTo(3);

		assertEquals("Version: 2.1", text(new AboutScreen("2.1"), 1));
		// With null the version line is left out, so the developer line moves up to index 1.
		assertEquals("no version line", "Developer", text(new AboutScreen(null), 1));
	}

	@Test
	public void helpPairsTitlesAndTextsAndScrolls() throws Exception {
		FormBase help = open(2);
		Host.await(MainMenuScreen.class);
		assertEquals("Help", help.getTitle());
		assertEquals(11, help.items.size());
		for (int i = 0; i < 10; i++) {
			assertEquals(StringTable.getString(i), text(help, i));
			// The first ten rows alternate heading and text, so string i must carry the heading
			// style when i is even and the text style when it is odd.
			assertEquals(i % 2 == 0 ? Styles.headingStyle : Styles.textStyle, help.items.getItem(i).style);
		}
		int top = help.items.getItem(0).y;
		Host.key(-2);
		assertTrue("scrolls", help.items.getItem(0).y < top);
		backTo(2);
	}

	@Test
	public void optionsToggleVibration() throws Exception {
		FormBase options = open(1);
		Host.await(OptionsScreen.class);
		assertEquals("Vibration: off", text(options, 0));
		Host.key(-5);
		assertEquals("Vibration: on", text(options, 0));
		assertTrue(FeatureGate.isFeatureEnabled(25));
		assertFalse("only the feature asked for", FeatureGate.isFeatureEnabled(24));
		backTo(1);
		assertEquals("held while the program runs", "Vibration: on", text(open(1), 0));
		Host.softKeyPress("Select");
		// Select toggles vibration back off, so later tests in the same JVM find it off again.
		assertFalse(FeatureGate.isFeatureEnabled(25));
	}
}
