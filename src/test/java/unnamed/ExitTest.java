/*
 * Checks the exit confirmation: its first item asks the question, Cancel leads back to the main
 * menu, and OK on a second screen, sent straight to the display's commandAction, ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.vcbasic.magiccompass.Main;

/**
 * Job: Exit asks to confirm; Cancel returns to the main menu, OK ends the MIDlet.
 */
public class ExitTest {
	@Test
	public void exitAsksThenEnds() throws Exception {
		Main main = Host.main();
		ExitScreen exit = new ExitScreen();
		Host.show(exit);
		assertEquals("Exit the program?", ((TextItem) exit.items.getItem(0)).getText());
		Host.softKeyPress("Cancel");
		Host.await(MainMenu.class);

		Host.show(new ExitScreen());
		Host.display().commandAction(Host.softKey("OK"), Host.current());
		// Polls up to 40 times, 50 ms apart, until the bridge no longer holds a context for the
		// MIDlet.
		for (int i = 0; i < 40 && MIDletBridge.getMIDletContext(main) != null; i++) {
			Thread.sleep(50);
		}
		assertNull("ended", MIDletBridge.getMIDletContext(main));
	}
}
