package unnamed;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs: the toolkit's text field, alert, submenu item, icon label, image item and text renderer
 * work on a form.
 */
public class ControlsTest implements AppCommandListener, CommandHandler {
	private final Vector got = new Vector();
	private Object from;

	public void onCommand(AppCommand c, SizeListener s) {
		got.addElement(c);
		from = s;
	}

	public void onCommand(AppCommand c, BaseItem i) {
		got.addElement(c);
		from = i;
	}

	@BeforeClass
	public static void start() throws Exception {
		Host.main();
	}

	private BaseScreen show(BaseItem a, BaseItem b) throws Exception {
		BaseScreen f = new BaseScreen("T", Styles.screenStyle);
		// Commands that no item handles come here with the form.
		f.setCommandListener(this);
		f.append(a);
		if (b != null) {
			f.append(b);
		}
		Host.show(f);
		return f;
	}

	private static TextBox editor() throws Exception {
		// Polls for up to 60 * 50 ms for the editor screen to appear.
		for (int i = 0; i < 60 && !(Host.current() instanceof TextBox); i++) {
			Thread.sleep(50);
		}
		return (TextBox) Host.current();
	}

	/** The shown frame; the canvas lies 22 pixels down it. */
	private static int[] shot() throws Exception {
		// A 176x220 frame. find adds the 22 rows above the canvas.
		int[] p = new int[176 * 220];
		Host.frame().getRGB(p, 0, 176, 0, 0, 176, 220);
		return p;
	}

	/** Count, mean x and mean y of the pixels in canvas rows y0 to y1 whose bits under mask are want. */
	private static int[] find(int[] p, int y0, int y1, int mask, int want) {
		int n = 0, x = 0, y = 0;
		// Canvas rows y0 up to y1 (exclusive), shifted by 22 into frame rows.
		for (int i = (y0 + 22) * 176; i < (y1 + 22) * 176; i++) {
			if ((p[i] & mask) == want) {
				n++;
				x += i % 176;
				y += i / 176;
			}
		}
		// The means use integer division, and are 0 when nothing matches.
		return new int[] { n, n == 0 ? 0 : x / n, n == 0 ? 0 : y / n };
	}

	@Test
	public void fireOnTheFieldEditsItsText() throws Exception {
		TextInput t = new TextInput("Name", "ab", Styles.textStyle);
		BaseScreen f = show(t, null);
		// Key -5 is Fire, as in GameTest.
		Host.key(-5);
		TextBox e = editor();
		assertEquals("ab", e.getString());
		e.setString("abc");
		Host.command(Styles.okCommand);
		Host.waitFor(f, "the form");
		assertEquals("abc", t.getText());
	}

	@Test
	public void fieldCancelDeleteAndOtherCommands() throws Exception {
		TextInput t = new TextInput(null, "ab", Styles.textStyle);
		BaseScreen f = show(t, null);
		for (int i = 0; i < 2; i++) {
			// Key 49, the 1 key, opens the editor too. Run twice to show that Cancel keeps the
			// text each time.
			Host.key(49);
			assertEquals("ab", editor().getString());
			editor().setString("x");
			Host.command(Styles.cancelCommand);
			Host.waitFor(f, "the form");
		}
		assertEquals("ab", t.getText());
		AppCommand delete = (AppCommand) t.commands.elementAt(0);
		assertEquals("Delete", delete.getLabel());
		// Each Delete removes one character. Once "ab" is empty, the field has no commands left.
		Host.command(delete);
		Host.command(delete);
		assertEquals("", t.getText());
		assertTrue(t.commands.isEmpty());
		AppCommand x = new AppCommand("X", 8, 1);
		t.addCommand(x);
		// With no listener of its own, the item's command reaches the form's listener with the
		// form. After setCommandListener it arrives with the item.
		Host.command(x);
		assertSame(f, from);
		t.setCommandListener(this);
		Host.command(x);
		assertSame(t, from);
		// Only the two X commands reach this listener. OK, Cancel and Delete do not.
		assertEquals(2, got.size());
	}

	@Test
	public void alertReturnsAfterItsTimeoutOrOnOk() throws Exception {
		BaseScreen f = show(new TextItem(null, "under", Styles.textStyle), null);
		PopupAlert a = new PopupAlert("A", "Hello", 500);
		Host.show(a);
		assertEquals("Hello", ((IconLabel) a.items.getItem(0)).getText());
		Host.waitFor(f, "the timeout");
		Host.show(new PopupAlert("A", "Hi", 60000));
		Host.command(Styles.okCommand);
		Host.waitFor(f, "OK");
	}

	@Test
	public void alertCommandsReplaceTheDefaultAndStopTheTimeout() throws Exception {
		BaseScreen f = show(new TextItem(null, "under", Styles.textStyle), null);
		PopupAlert a = new PopupAlert("A", "Hi", 300);
		AppCommand x = new AppCommand("X", 4, 1), y = new AppCommand("Y", 4, 2);
		a.addCommand(x);
		// An added command replaces the default OK, so only one command is left.
		assertEquals(1, Host.commands(a).size());
		assertSame(x, Host.commands(a).elementAt(0));
		a.addCommand(y);
		Host.show(a);
		// Well past the 300 ms timeout, the alert is still shown because it has commands.
		Thread.sleep(700);
		assertSame(a, Host.current());
		a.removeCommand(x);
		a.removeCommand(y);
		// With all its commands removed, the alert gets the default OK back.
		assertSame(Styles.okCommand, Host.commands(a).elementAt(0));
		Host.command(y);
		Host.waitFor(f, "a command");
	}

	@Test
	public void fireDispatchesOrOpensTheSubmenu() throws Exception {
		AppCommand a = new AppCommand("A", 4, 1), c = new AppCommand("C", 4, 1);
		ExpandableItem b = new ExpandableItem(new AppCommand("B", 4, 1), new ExpandableItem(c, null, null), Styles.buttonStyle);
		BaseScreen f = show(new ExpandableItem(a, null, Styles.buttonStyle), b);
		Host.key(-5);
		assertSame(a, got.lastElement());
		// Down moves to b. Fire on b opens its submenu instead of dispatching, so got still holds
		// one command.
		Host.key(-2);
		Host.key(-5);
		assertEquals(1, got.size());
		// the submenu's black frame
		assertTrue(find(shot(), b.y, b.y + b.contentHeight, 0xFFFFFF, 0)[0] > 20);
		// 1 picks the submenu's first entry, c, which reaches the form's listener with the form.
		Host.key(49);
		assertSame(c, got.lastElement());
		assertSame(f, from);
	}

	/** Keys in an open submenu whose one entry has a submenu of its own. */
	@Test
	public void submenuKeys() throws Exception {
		AppCommand c = new AppCommand("C", 4, 1);
		ExpandableItem e = new ExpandableItem(c, null, null);
		e = new ExpandableItem(new AppCommand("E", 4, 1), e, null);
		BaseScreen f = show(new ExpandableItem(new AppCommand("B", 4, 1), e, Styles.buttonStyle),
				new IconLabel("next", null));
		// Right opens, Down stays in it; 1 opens the entry's submenu, Left closes both; 2 closes
		// the inner one, then the outer one: there is no entry 2
		int[] keys = { -4, -2, -4, 49, -3, -4, 49, 50, 50, -5, -5, -5 };
		// The three Fires at the end must reach C, the only command received. The selection stays
		// on B.
		for (int i = 0; i < keys.length; i++) {
			Host.key(keys[i]);
		}
		assertEquals(0, f.getSelectedIndex());
		assertEquals(1, got.size());
		assertSame(c, got.elementAt(0));
	}

	@Test
	public void iconGoesWhereSetAlignSays() throws Exception {
		Image icon = Image.createImage(12, 12);
		Graphics g = icon.getGraphics();
		g.setColor(0xFF0000);
		g.fillRect(0, 0, 12, 12);
		IconLabel l = new IconLabel("Label", icon, Styles.textStyle);
		show(l, null);
		// each alignment, and where the text lies from the icon: 1 right of it, 2 below it, negated
		// the other way
		int[] align = { Graphics.LEFT, 1, Graphics.RIGHT, -1, Graphics.TOP, 2, Graphics.BOTTOM, -2 };
		for (int i = 0; i < 8; i += 2) {
			l.setAlign(align[i]);
			int[] p = shot();
			int[] red = find(p, l.y, l.y + l.contentHeight, 0xFFFFFF, 0xFF0000);
			int[] text = find(p, l.y, l.y + l.contentHeight, 0x808080, 0);
			int d = align[i + 1];
			assertEquals(144, red[0]);
			// An even d compares mean y, an odd d mean x. The sign of d gives the side.
			assertTrue("align " + align[i], d * (d % 2 == 0 ? text[2] - red[2] : text[1] - red[1]) > 0);
		}
	}

	@Test
	public void wideImageScrollsAndMissingImageShowsItsText() throws Exception {
		Image wide = Image.createImage(400, 8);
		Graphics g = wide.getGraphics();
		for (int x = 0; x < 400; x++) {
			// Column x gets colour x, so a pixel read at the item's left edge gives the scroll
			// offset.
			g.setColor(x);
			g.drawLine(x, 0, x, 7);
		}
		ImageItem w = new ImageItem(null, wide, 0, null, Styles.textStyle);
		ImageItem alt = new ImageItem("Label", null, 0, "Alt text", Styles.textStyle);
		BaseScreen f = show(w, alt);
		// column n of the image has colour n; past the item's width is the form's background
		assertEquals(0, Host.pixel(w.x, w.y + 22));
		assertEquals(0xE8ECF8, Host.pixel(w.x + w.contentWidth, w.y + 22));
		Host.key(-4);
		// Right scrolls the image 10 pixels.
		assertEquals(10, Host.pixel(w.x, w.y + 22));
		Host.key(-3);
		assertEquals(0, Host.pixel(w.x, w.y + 22));
		// laid out again where the image fits, a scrolled image returns to its left edge
		Host.key(-4);
		// At 420 wide the 400-pixel image fits, so its scroll is dropped.
		f.items.measure(420, 420, 200);
		f.repaint();
		assertEquals(0, Host.pixel(w.x, w.y + 22));
		int[] p = shot();
		// Dark pixels in the 10 rows above alt and inside it: its label and its alt text.
		assertTrue(find(p, alt.y - 10, alt.y, 0x808080, 0)[0] > 20);
		assertTrue(find(p, alt.y, alt.y + alt.contentHeight, 0x808080, 0)[0] > 20);
	}

	@Test
	public void headingIsDrawnThroughItsRenderer() throws Exception {
		TextItem h = new TextItem(null, "Heading", Styles.headingStyle);
		show(h, null);
		// 0xA0A0A0 is TextRenderer's shadow colour, so these pixels show that the renderer drew.
		assertTrue(find(shot(), h.y, h.y + h.contentHeight, 0xFFFFFF, 0xA0A0A0)[0] > 20);
	}
}
