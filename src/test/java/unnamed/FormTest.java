/*
 * Checks form layout and command routing by showing forms through Host. The test class registers
 * itself as both the form's and an item's listener, and each overload records the last command and
 * its receiver.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

import org.junit.Test;

/**
 * Job: a form lays its items out with their styles, scrolls, and routes its commands.
 */
public class FormTest implements AppCommandListener, CommandHandler {
	/**
	 * Written by whichever onCommand overload runs, so a test can tell whether the form or the
	 * item got the command.
	 */
	private AppCommand received;
	private Object receiver;

	public void onCommand(AppCommand command, SizeListener screen) {
		received = command;
		receiver = screen;
	}

	public void onCommand(AppCommand command, BaseItem item) {
		received = command;
		receiver = item;
	}

	@Test
	public void itemsStackWithTheirStyleAndTheFormScrolls() throws Exception {
		Host.main();
		BaseScreen form = new BaseScreen("Form", Styles.screenStyle);
		// Padding 6, layout 2 (Item.LAYOUT_RIGHT in lcdui) and a green background, so each rule
		// can be checked by pixel.
		StyleSet boxed = new StyleSet(Font.getDefaultFont(), 0xFF0000)
				.put(StyleSet.PADDING, new Integer(6))
				.put(StyleSet.LAYOUT, new Integer(2))
				.put(StyleSet.BACKGROUND, new ColorRectItem(0x00FF00));
		TextItem first = new TextItem(null, "first", boxed);
		form.append(first);
		for (int i = 0; i < 12; i++) {
			form.appendText("line " + i, Styles.textStyle);
		}
		Host.show(form);
		BaseItem second = form.items.getItem(1);
		// Screen padding 4 plus item padding 6 gives x = 10.
		assertEquals("form and item padding", 4 + 6, first.x);
		// Below the first item come its own bottom padding of 6 and then textStyle's top padding
		// of 2.
		assertEquals("next item below the padding", first.y + first.contentHeight + 6 + 2, second.y);
		// Three pixels left of the content lies inside the 6-pixel padding, where the item's
		// background is painted.
		assertEquals("background", 0x00FF00, Host.canvasPixel(first.x - 3, first.y));
		int width = form.getWidth();
		// Scans the rows of the first item's content for pure red; the leftmost red pixel lying
		// past the middle shows the right layout.
		int[] text = Host.canvasPixels(0, first.y, width, first.contentHeight);
		int leftmostRed = width;
		for (int i = 0; i < text.length; i++) {
			if (text[i] == 0xFF0000) {
				leftmostRed = Math.min(leftmostRed, i % width);
			}
		}
		assertTrue("red text at the right", leftmostRed > width / 2 && leftmostRed < width);

		int top = first.y;
		// Key -2 scrolls down and -1 scrolls back up, as the assertions show.
		Host.key(-2);
		assertTrue("scrolled down", first.y < top);
		Host.key(-1);
		assertEquals("scrolled back", top, first.y);
	}

	@Test
	public void commandsGoToTheFocusedItemThatHoldsThem() throws Exception {
		Host.main();
		BaseScreen form = new BaseScreen("Form", Styles.screenStyle);
		AppCommand formCommand = new AppCommand("Form", Command.SCREEN, 1);
		AppCommand itemCommand = new AppCommand("Item", Command.ITEM, 1);
		TextItem holder = new TextItem(null, "holder", Styles.buttonStyle);
		holder.addCommand(itemCommand);
		holder.setCommandListener(this);
		TextItem other = new TextItem(null, "other", Styles.buttonStyle);
		other.addCommand(new AppCommand("Other", Command.ITEM, 2));
		form.append(holder);
		form.append(other);
		form.addCommand(formCommand);
		form.setCommandListener(this);
		Host.show(form);

		// While holder has focus, its item command is offered as a soft key.
		assertNotNull("item command while focused", Host.softKey("Item"));
		Host.softKeyPress("Item");
		assertSame(itemCommand, received);
		assertSame(holder, receiver);
		Host.softKeyPress("Form");
		assertSame(formCommand, received);
		assertSame(form, receiver);

		// Moving focus to the other item drops holder's command and offers that item's own.
		Host.key(-2);
		assertNull("gone with the focus", Host.softKey("Item"));
		assertNotNull(Host.softKey("Other"));
		Host.softKeyPress("Other");
		// The other item has no listener of its own, so its command reaches the form's listener
		// with the form as the receiver.
		assertSame("no handler on the item: the form's listener", form, receiver);
	}
}
