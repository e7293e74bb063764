package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.vcbasic.magiccompass.Main;

/**
 * Jobs of the game: its screen, the steps of a round, the pause and the orientation warning.
 */
public class GameTest {
	private static final int FIRE = -5;

	/** Waits until another screen than from is shown, and returns it. */
	static Object after(Object from) throws Exception {
		// Waits up to 60 * 50 ms for the screen to change, then for the new one to settle.
		for (int i = 0; i < 60 && Host.current() == from; i++) {
			Thread.sleep(50);
		}
		Host.waitFor(Host.current(), "the next screen");
		return Host.current();
	}

	static Object fire(Object from) throws Exception {
		Host.key(FIRE);
		return after(from);
	}

	/** Presses the shown screen's soft key that carries the label; returns the next screen. */
	static Object press(String label) throws Exception {
		Object screen = Host.current();
		Host.softKeyPress(label);
		return after(screen);
	}

	private static int vibrations;

	/** Counts from now the vibrations that Main's DisplayHost is asked for; returns the host. */
	static DisplayHost countVibrations() throws Exception {
		final DisplayHost host = Host.main().host;
		vibrations = 0;
		// Only vibrate is counted; everything else is passed through. Callers must put the
		// returned host back.
		Host.main().host = new DisplayHost() {
			public int getColor(int specifier) {
				return host.getColor(specifier);
			}

			public void setCanvas(MainCanvas canvas) {
				host.setCanvas(canvas);
			}

			public void setForm(SizeListener form) {
				host.setForm(form);
			}

			public boolean vibrate(int duration) {
				vibrations++;
				return host.vibrate(duration);
			}
		};
		return host;
	}

	static SpriteFrame engine() {
		// The order the engine needs: size before sprites, and frames before the needle.
		SpriteFrame engine = new SpriteFrame();
		engine.setSize(176, 176);
		engine.prepare();
		engine.prepareFrames();
		engine.prepareSprites();
		engine.prepareEffects();
		return engine;
	}

	static Display newGame() throws Exception {
		Host.main().focusedMenu = 0;
		MainMenu menu = new MainMenu();
		Host.show(menu);
		return (Display) fire(menu);
	}

	static Image paint(Display game) {
		Image image = Image.createImage(game.getWidth(), game.getHeight());
		game.paint(image.getGraphics());
		return image;
	}

	static int rgb(Image image, int x, int y) {
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, x, y, 1, 1);
		return pixel[0] & 0xFFFFFF;
	}

	static int sparks(Display game) {
		int[] all = new int[game.getWidth() * game.getHeight()];
		paint(game).getRGB(all, 0, game.getWidth(), 0, 0, game.getWidth(), game.getHeight());
		int count = 0;
		for (int i = 0; i < all.length; i++) {
			count += (all[i] & 0xFFFFFF) == 0xFFD040 ? 1 : 0;
		}
		return count;
	}

	/** The dial position that the needle painted at the image's centre points at; 0 for none. */
	static int needle(Image image) {
		for (int k = 1; k <= 12; k++) {
			// Position k lies k * 30 degrees clockwise from up. The needle's red is sampled 12
			// pixels out from the centre.
			double a = Math.PI * k / 6;
			if (rgb(image, image.getWidth() / 2 + (int) Math.round(12 * Math.sin(a)),
					image.getHeight() / 2 - (int) Math.round(12 * Math.cos(a))) == 0xE02020) {
				return k;
			}
		}
		return 0;
	}

	/** Job 1: the device shows the rose and the needle, which turns once it is set turning. */
	@Test
	public void gameShowsTheRoseAndTheNeedleTurning() throws Exception {
		Display game = newGame();
		Image shown = Host.frame();
		assertEquals("rose", 0x505050, rgb(shown, shown.getWidth() / 2, shown.getHeight() / 2 + 40));
		assertEquals(12, needle(shown));
		fire(game);
		assertSame(game, press("OK"));
		int last = needle(Host.frame()), moves = 0;
		for (int i = 0; i < 6; i++) {
			int now = needle(Host.frame());
			assertTrue("needle shown", now != 0);
			moves += now != last ? 1 : 0;
			last = now;
		}
		assertTrue("needle moves " + moves, moves >= 3);
	}

	/** Job 2: Cancel waits; OK takes each step (1 through 9 and 10) up to the end and the menu. */
	@Test
	public void roundStepsToItsEndWithVibrationAndBackToTheMenu() throws Exception {
		Main main = Host.main();
		DisplayHost host = countVibrations();
		// Feature 25 is SpriteFrame's VIBRATION. It is switched off again in finally.
		MainCanvas.features.setEnabled(25, true);
		try {
			Display game = newGame();
			fire(game);
			assertSame(game, press("Cancel"));
			assertEquals("Cancel waits", 0, main.status);
			String titles = "", expected = "";
			// Strings 23 to 32 are the ten step titles, in the order they must appear.
			for (int id = 23; id <= 32; id++) {
				expected += StringTable.getString(id) + "|";
			}
			for (int status = 1; status <= 8; status++) {
				Object screen = fire(game);
				while (screen instanceof MenuScreen) {
					titles += ((TextItem) ((MenuScreen) screen).items.getItem(0)).getText() + "|";
					screen = press("OK");
				}
				assertSame(game, screen);
				assertEquals(status, main.status);
				if (status == 3) {
					assertEquals(12, needle(paint(game)));
					assertTrue("sparks fired", sparks(game) > 0);
					// Sparks are hidden on the sixth step, at 900 ms, so 1200 ms leaves a margin.
					Thread.sleep(1200);
					assertEquals("sparks gone", 0, sparks(game));
				}
			}
			assertEquals(expected, titles);
			Object menu = game;
			// Fire is held down until the menu appears. The release then lands on the menu, which
			// must ignore it.
			for (int i = 0; i < 30 && menu == game; i++) {
				Host.display().keyPressed(FIRE);
				Thread.sleep(100);
				menu = Host.current();
			}
			Host.waitFor(menu, "the main menu");
			Host.display().keyReleased(FIRE);
			Thread.sleep(300);
			assertTrue(menu instanceof MainMenu);
			assertSame("Fire released on the menu", menu, Host.current());
			assertEquals(12, needle(paint(game)));
			// Once only, because done is set once per round.
			assertEquals("vibrations", 1, vibrations);
		} finally {
			main.host = host;
			MainCanvas.features.setEnabled(25, false);
		}
	}

	/** Job 3: the needle stands while paused; Continue holds the next key; Quit opens the menu. */
	@Test
	public void pauseHoldsTheGameThenContinuesOrQuits() throws Exception {
		Display game = newGame();
		fire(game);
		press("OK");
		ContinueScreen pause = (ContinueScreen) press("Cancel");
		assertEquals("Paused", pause.getTitle());
		int held = needle(paint(game));
		Thread.sleep(900);
		long start = System.currentTimeMillis();
		assertSame(game, press("Continue"));
		int moved = (held - needle(paint(game)) + 12) % 12;
		// Paused time is not made up: the needle moves at most one step per 150 ms since Continue,
		// plus one.
		assertTrue("moved " + moved, moved <= (System.currentTimeMillis() - start) / 150 + 1);
		Host.key(FIRE);
		Host.settle();
		assertSame("first key held", game, Host.current());
		assertTrue(fire(game) instanceof MenuScreen);
		press("Cancel");
		press("Cancel");
		assertTrue(press("Quit") instanceof MainMenu);
	}

	/** Job 4: the other orientation hides the game under the logo and ignores keys. */
	@Test
	public void otherOrientationShowsTheLogoAndHoldsKeys() throws Exception {
		Display game = newGame();
		int width = game.getWidth(), height = game.getHeight();
		try {
			// Swapped width and height give the other orientation.
			game.sizeChanged(220, 176);
			Image covered = paint(game);
			assertEquals("logo", 0xC03030, rgb(covered, width / 2, height / 2 + 12));
			assertEquals(0, needle(covered));
			Host.key(FIRE);
			Host.settle();
			assertSame("keys ignored", game, Host.current());
		} finally {
			game.sizeChanged(width, height);
		}
		assertEquals(12, needle(paint(game)));
		assertTrue(fire(game) instanceof MenuScreen);
	}

	/** The engine's rules that the steps rest on. */
	@Test
	public void needleTakesTheShorterWayAndTheRoundEndsAtRest() throws Exception {
		DisplayHost host = countVibrations();
		try {
			SpriteFrame engine = engine();
			Image image = Image.createImage(176, 176);
			Graphics g = image.getGraphics();
			String way = "";
			// Time 0 starts the engine clock. Each later call is one interval on, so it takes
			// exactly one step.
			engine.step(0);
			for (int i = 1; i <= 14; i++) {
				if (i == 9) {
					engine.setLength(4);
					engine.fire();
					engine.setMode(1);
				}
				// Target 10 for three steps, then 2. From 12 the shorter way to 10 is
				// anticlockwise; from 10 to 2 it is (2 - 10 + 12) % 12 = 4 steps clockwise,
				// through 12.
				engine.target = i < 4 ? 10 : 2;
				engine.step(150 * i);
				engine.drawBackground(g);
				engine.draw(g);
				way += needle(image) + (engine.done ? "! " : " ");
			}
			// at rest on its target, the round ends once the sparks are gone
			assertEquals("11 10 10 11 12 1 2 2 2 2 2 2 2 2! ", way);
			engine = engine();
			// 999 never equals a position, so done must wait for stopRun.
			engine.target = 999;
			engine.setMode(1);
			for (int t = 0; t <= 600; t += 150) {
				engine.step(t);
			}
			assertFalse("turning", engine.done);
			engine.stopRun();
			engine.step(750);
			assertTrue("stopped", engine.done);
			// Feature 25 is not enabled here, so the end of the round does not vibrate.
			assertEquals("vibration off", 0, vibrations);
		} finally {
			Host.main().host = host;
		}
	}
}
