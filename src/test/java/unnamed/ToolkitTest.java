/*
 * Tests the toolkit pieces on the headless device: sprite sheet cutting and alpha layering, the
 * sprite listener hand-off, a GameEngine shown through the program's DisplayHost, form switching
 * through the host, and the static string and point helpers. The tests that change the shown
 * screen remember it and show it again before they end, so later tests find the same screen.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.*;

import org.junit.Test;

/**
 * Jobs: sprites, the game loop, the display host and the point helpers.
 */
public class ToolkitTest {
	@Test
	public void sheetCutsFramesFromOneAndLayersThemWithAlpha() throws Exception {
		Host.device();
		SpriteSheet sheet = new SpriteSheet("/needle.png", 4, 3);
		int[] all = BackgroundTest.rgb(sheet.image);
		int[] six = BackgroundTest.rgb(sheet.getFrame(6, false));
		int[] layered = BackgroundTest.rgb(sheet.getFrames(new int[] {1, 0, 6}, true));
		for (int y = 0; y < 40; y++) {
			for (int x = 0; x < 40; x++) {
				// The sheet is read as 160 pixels wide with 40-pixel frames. Frame 6 is compared
				// with the block at (40, 40), and the layered result with the block at the origin.
				int first = all[y * 160 + x], sixth = all[(y + 40) * 160 + x + 40];
				assertEquals(sixth & 0xFFFFFF, six[y * 40 + x] & 0xFFFFFF);
				// Where the later frame's pixel is nonzero it wins, and elsewhere the earlier
				// frame's pixel shows through; unlike the single frame, the full ARGB value is
				// compared here.
				assertEquals(sixth != 0 ? sixth : first, layered[y * 40 + x]);
			}
		}
	}

	@Test
	public void spriteHandsItsControllerToTheListener() throws Exception {
		Host.device();
		final Object[] attached = new Object[1];
		AnimatedSprite sprite = new AnimatedSprite(Image.createImage(4, 4), 4, 4);
		sprite.attachListener(new EventHandler() {
			public void onPress(InputEvent evt, long time) {
			}

			public void onAttach(SpriteController controller) {
				attached[0] = controller;
			}

			public void onRelease(InputEvent evt, long time) {
			}
		}, true);
		assertSame(sprite.controller, attached[0]);
	}

	@Test
	public void engineShownByTheHostTicksAndRepaintsAtItsFrameInterval() throws Exception {
		Displayable before = Host.current();
		final int[] counts = new int[2];
		GameEngine engine = new GameEngine() {
			protected void tick() {
				counts[0]++;
			}

			protected void paint(Graphics g) {
				counts[1]++;
			}
		};
		engine.frameInterval = 100;
		Host.main().host.setCanvas(engine);
		try {
			Host.waitFor(engine, "the engine");
			int painted = counts[1];
			engine.start();
			Thread.sleep(1000);
			engine.running = false;
			Thread.sleep(200);
			// At a 100 ms interval, one second gives about 10 ticks; the range 5 to 11 allows for
			// thread timing.
			assertTrue("ticks " + counts[0], counts[0] >= 5 && counts[0] <= 11);
			assertTrue("paints " + (counts[1] - painted), counts[1] - painted >= counts[0]);
		} finally {
			engine.running = false;
			Styles.display.setCurrent(before);
			Host.waitFor(before, "the screen before");
		}
	}

	@Test
	public void hostShowsFormsAndAsksTheDisplay() throws Exception {
		DisplayHost host = Host.main().host;
		assertEquals(Styles.display.getColor(0), host.getColor(0));
		Displayable before = Host.current();
		BaseScreen screen = new BaseScreen("Form", Styles.screenStyle);
		host.setForm(screen);
		Host.waitFor(screen, "the form");
		host.setForm((SizeListener) before);
		Host.waitFor(before, "the screen before");
	}

	@Test
	public void splitUsesItsDelimiterAndCountCharEveryMatch() {
		// Pieces are trimmed, an empty piece between two delimiters is kept, and the trailing
		// space after c is dropped.
		assertArrayEquals(new String[] {"a", "b", "", "c"}, DisplayManager.split("a; b;;c ", ';', false));
		assertArrayEquals(new String[] {"a, b"}, DisplayManager.split("a, b", ';', false));
		assertEquals(3, DisplayManager.countChar(";;a;", ';'));
		assertEquals(0, DisplayManager.countChar("a", ';'));
	}

	@Test
	public void nodeMeasuresFarPointsAndInterpolates() {
		Dimension min = new Dimension(Integer.MIN_VALUE, Integer.MIN_VALUE);
		// Each axis spans 2^32 - 1, more than an int holds, so the expected value shows that the
		// difference is taken without int overflow.
		assertEquals(4294967295.0 * Math.sqrt(2), Node.distance(min, new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE)), 1);
		Dimension res = new Dimension();
		Node.interpolate(new Dimension(0, 10), new Dimension(10, -20), 0.25, res);
		assertEquals(2, res.x);
		// At 0.25, x = 0 + 0.25 * 10 = 2.5 and y = 10 + 0.25 * (-30) = 2.5, and both are stored as
		// 2.
		assertEquals(2, res.y);
	}
}
