package unnamed;

import static org.junit.Assert.*;

import java.io.*;

import javax.microedition.lcdui.*;

import org.junit.Test;

/**
 * Jobs: backgrounds paint where a style carries them, and survive save and load with the lists.
 */
public class BackgroundTest {
	/** The pixels of a 176x176 screen without title or items whose style carries the background. */
	static int[] screen(Object background) throws Exception {
		Host.device();
		// No title, so the style's background is the only thing painted.
		return paint(new BaseScreen(null, new StyleSet(Font.getDefaultFont(), 0).put(StyleSet.BACKGROUND, background)));
	}

	static int[] paint(FormBase screen) {
		Image image = Image.createImage(176, 176);
		screen.paint(image.getGraphics());
		return rgb(image);
	}

	static int[] rgb(Image image) {
		int[] rgb = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return rgb;
	}

	/** Left, top, right, bottom and count of the pixels of a colour. */
	static int[] bounds(int[] rgb, int color) {
		// Starts past the edges so the first match sets them. The bottom can take each match as it
		// comes, since i only rises.
		int[] b = {176, 176, -1, -1, 0};
		for (int i = 0; i < rgb.length; i++) {
			// The alpha is masked off before comparing.
			if ((rgb[i] & 0xFFFFFF) == color) {
				b[0] = Math.min(b[0], i % 176);
				b[1] = Math.min(b[1], i / 176);
				b[2] = Math.max(b[2], i % 176);
				b[3] = i / 176;
				b[4]++;
			}
		}
		return b;
	}

	static Object copy(Object value) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Serializer.write(value, new DataOutputStream(bytes));
		return Serializer.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
	}

	@Test
	public void mainMenuAndItsFocusedRowTakeTheirBackgroundsFromStyles() throws Exception {
		Host.main();
		MainMenu menu = new MainMenu();
		int[] rgb = paint(menu);
		int selected = menu.getSelectedIndex();
		assertEquals(0x203060, rgb[menu.items.getItem(selected).y * 176 + 5] & 0xFFFFFF);
		assertEquals(0xE8ECF8, rgb[menu.items.getItem(1 - selected % 2).y * 176 + 5] & 0xFFFFFF);
		assertEquals(0xE8ECF8, rgb[175 * 176 + 1] & 0xFFFFFF);
	}

	@Test
	public void imagesArePlacedAndTiledOverTheFill() throws Exception {
		// the 64x32 logo in the ink colour, anchored bottom right or centred, moved by the offsets
		int[] rgb = screen(new ImagePainter(0x00FF00, "/vcbLogo.png", Graphics.RIGHT | Graphics.BOTTOM, -3, -2));
		// Anchored at 173,174 by the offsets, the 64x32 logo covers x 109 to 172 and y 142 to 173.
		// The fill takes every other pixel.
		assertArrayEquals(new int[] {109, 142, 172, 173, 2048}, bounds(rgb, 0x203060));
		assertEquals(176 * 176 - 2048, bounds(rgb, 0x00FF00)[4]);
		rgb = screen(new ImagePainter(0x00FF00, "/vcbLogo.png", Graphics.HCENTER | Graphics.VCENTER, 5, 7));
		// Centred at 88 + 5 and 88 + 7: left 93 - 32 = 61, top 95 - 16 = 79.
		assertArrayEquals(new int[] {61, 79, 124, 110, 2048}, bounds(rgb, 0x203060));
		// the 6x6 spark tiled both ways, in one row, in one column
		assertArrayEquals(new int[] {0, 0, 175, 175, 176 * 176}, bounds(screen(new TiledImageItem(-1, "/spark.png", 1, 20, 0, 0, true, 0, 0)), 0xFFD040));
		assertArrayEquals(new int[] {0, 0, 175, 5, 176 * 6}, bounds(screen(new TiledImageItem(-1, "/spark.png", 2, 20, 0, 0, true, 0, 0)), 0xFFD040));
		assertArrayEquals(new int[] {0, 0, 5, 175, 176 * 6}, bounds(screen(new TiledImageItem(-1, "/spark.png", 0, 20, 0, 0, true, 0, 0)), 0xFFD040));
		// centred over a fill, moved one left, and 29 tiles of 6 that do not wrap to cover 176
		rgb = screen(new TiledImageItem(0x00FF00, "/spark.png", 1, Graphics.HCENTER | Graphics.VCENTER, 0, 0, false, -1, 0));
		// The 29 tiles of 6 give 174. Centred, that leaves 1 pixel each side (x 1 to 174); moved
		// one left, it covers x 0 to 173, and y 1 to 174.
		assertArrayEquals(new int[] {0, 1, 173, 174, 174 * 174}, bounds(rgb, 0xFFD040));
		assertEquals(176 * 176 - 174 * 174, bounds(rgb, 0x00FF00)[4]);
	}

	@Test
	public void backgroundsSurviveSaveAndLoadBeforeAndAfterTheirFirstPaint() throws Exception {
		Renderable[] all = {new ColorRectItem(0x123456), new ColorRectItem(new IntAttribute(0x654321)),
				new ImagePainter(0x00FF00, "/vcbLogo.png", 3, 5, 7), new TiledImageItem(-1, "/spark.png", 1, 20, 0, 0, true, 0, 0)};
		for (int i = 0; i < all.length; i++) {
			// The first copy is taken before the original has painted, the last one after. Both
			// must paint like the original.
			int[] loaded = screen(copy(all[i]));
			assertArrayEquals(screen(all[i]), loaded);
			assertArrayEquals(loaded, screen(copy(all[i])));
		}
	}

	@Test
	public void listsSurviveSaveAndLoadAndANewerTextModelIsRefused() throws Exception {
		TextModel model = new TextModel();
		model.add("one", 30);
		model.add("two", 50);
		model.add("three", 40);
		TextModel back = (TextModel) copy(model);
		assertEquals("three", back.names.get(2));
		assertEquals(40, back.values.get(2));
		assertEquals(50, back.maxValue);
		IntList list = (IntList) copy(model.values);
		assertEquals(3, list.size);
		assertEquals(50, list.get(1));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		model.save(new DataOutputStream(bytes));
		byte[] newer = bytes.toByteArray();
		// The test takes byte 3 as the saved version. A newer version must make load throw
		// IOException.
		newer[3] = 101;
		try {
			new TextModel().load(new DataInputStream(new ByteArrayInputStream(newer)));
			fail("version 101 read");
		} catch (IOException e) {
		}
	}
}
