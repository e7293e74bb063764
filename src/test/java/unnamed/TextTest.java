/*
 * Tests text layout and the string table on the headless device. TextWrapper fills a TextModel
 * with lines and their widths, TextModel tracks its widest entry, and TextItem places lines by
 * layout. StringTable loads once per JVM, so its test swaps the table's statics by reflection and
 * restores them in finally.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.lcdui.*;

import org.junit.Test;

/**
 * Jobs: wrapping into a TextModel, TextItem's aligned lines, and the string table.
 */
public class TextTest {
	static TextModel lay(String text, int width, int lines) {
		TextModel model = new TextModel();
		// Both width arguments get the same value and the last argument is 0; the call at the end
		// of the first test passes 1 there and expects the ellipsis at the start instead.
		TextWrapper.layoutText(text, Font.getDefaultFont(), width, width, lines, null, 0, model);
		return model;
	}

	static String join(TextModel model) {
		String joined = "";
		for (int i = 0; i < model.size(); i++) {
			// Joining with single spaces gives back the source only when each break used up
			// exactly one space or newline.
			joined += (i > 0 ? " " : "") + model.names.get(i);
		}
		return joined;
	}

	/** Sets a static of the string table, which loads once per JVM, and returns the old value. */
	static Object table(String field, Object value) throws Exception {
		Field f = StringTable.class.getDeclaredField(field);
		f.setAccessible(true);
		Object old = f.get(null);
		f.set(null, value);
		return old;
	}

	@Test
	public void wrapsAtSpacesAndBreaksAndCutsAtTheLineLimit() throws Exception {
		Host.device();
		Font font = Font.getDefaultFont();
		String text = "Press Fire on the game to see the next step. OK takes it, Cancel waits.";
		for (int w = 50; w <= 176; w++) {
			TextModel model = lay(text, w, 99);
			for (int i = 0; i < model.size(); i++) {
				String line = (String) model.names.get(i);
				assertTrue(w + ": " + line, font.stringWidth(line) <= w);
				// Unless this is the last line, adding a space and the next line's first word must
				// overflow w, so no line stops early.
				assertTrue(w + ": " + line, i + 1 == model.size() || font.stringWidth(line + " " + ((String) model.names.get(i + 1)).split(" ")[0]) > w);
			}
			assertEquals(text, join(model));
			assertEquals(font.stringWidth((String) model.names.get(model.size() - 1)), model.values.get(model.size() - 1));
			model = lay(text, w, 2);
			String last = (String) model.names.get(1);
			assertTrue(w + ": " + last, model.size() == 2 && last.endsWith("...") && font.stringWidth(last) <= w);
		}
		assertEquals("one two three", join(lay("one\r\ntwo\nthree", 176, 99)));
		// A trailing \n or \r\n leaves an empty last line, so the join ends in a space.
		assertEquals("one two three ", join(lay("one\r\ntwo\nthree\n", 176, 99)));
		assertEquals("one two three ", join(lay("one\r\ntwo\nthree\r\n", 176, 99)));
		TextModel model = new TextModel();
		TextWrapper.layoutText(text, font, 50, 50, 1, null, 1, model);
		assertTrue(((String) model.names.get(0)).startsWith("...") && model.values.get(0) <= 50);
	}

	@Test
	public void modelKeepsTheWidestWidth() {
		TextModel model = new TextModel();
		model.add("a", 30);
		model.add("b", 50);
		model.add("c", 40);
		model.remove(1);
		// Removing the widest entry, 50, makes the maximum be recomputed from 30 and 40, giving
		// 40.
		assertEquals(40, model.maxValue);
		model.set(1, "c", 10);
		// Replacing c's 40 with 10 leaves a at 30 as the widest; with every entry removed it falls
		// to 0.
		assertEquals(30, model.maxValue);
		model.remove(0);
		model.remove(0);
		assertEquals(0, model.maxValue);
	}

	@Test
	public void textItemPaintsItsLinesLeftCentredOrRight() throws Exception {
		Host.device();
		for (int r = 0; r < 2; r++) {
			BaseScreen screen = new BaseScreen(null, new StyleSet(Font.getDefaultFont(), 0));
			for (int layout = 1; layout <= 3; layout++) {
				StyleSet style = new StyleSet(Font.getDefaultFont(), 0).put(StyleSet.LAYOUT, new Integer(layout));
				screen.appendText("Hi\nthere", r == 0 ? style : style.put(88, new TextRenderer()));
			}
			int[] rgb = BackgroundTest.paint(screen);
			for (int i = 0; i < 3; i++) {
				BaseItem item = screen.items.getItem(i);
				for (int k = 0; k < 2; k++) {
					// h is one of the item's two lines; rows are indexed as 176 pixels wide, so
					// top is the offset of that line's first row.
					int h = item.contentHeight / 2, top = (item.y + k * h) * 176;
					int[] b = BackgroundTest.bounds(Arrays.copyOfRange(rgb, top, top + h * 176), 0);
					String where = r + " " + i + " " + k + ": " + b[0] + ".." + b[2];
					// Layout 1 must reach the left edge and layout 2 the right; for layout 3, the
					// ends of the range b[0]..b[2] must add up to about 175, which means it sits
					// centred in a 176-wide row.
					assertTrue(where, i == 0 ? b[0] < 3 : i == 1 ? b[2] > 172 : Math.abs(b[0] + b[2] - 175) < 4);
				}
			}
		}
	}

	@Test
	public void stringTableFallsBackToEnglishAndReplacesOnlyFromAResource() throws Exception {
		StringTable.getString(0);
		Object strings = table("strings", new String[] {"stale"});
		System.setProperty("microedition.locale", "xx-YY");
		try {
			try {
				StringTable.loadResource("/missing.loc");
				fail("missing table read");
			} catch (IOException e) {
			}
			assertEquals("stale", StringTable.getString(0));
			StringTable.loadResource("/en.loc");
			assertEquals("Compass", StringTable.getString(10));
			table("strings", new String[] {"stale"});
			// With loaded false the next lookup reloads, and for the unknown locale xx-YY it falls
			// back to the English strings.
			table("loaded", Boolean.FALSE);
			assertEquals("Compass", StringTable.getString(10));
		} finally {
			System.clearProperty("microedition.locale");
			table("loaded", Boolean.TRUE);
			table("strings", strings);
		}
	}
}
