package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.vcbasic.magiccompass.Main;

/**
 * Job: the program runs one render loop, which ticks the shown form and its items and repaints
 * what they mark.
 */
public class RenderTest {
	/** Marks itself on every tick and paints the number of ticks as its colour. */
	static final class Counter extends TickingItem {
		volatile int ticks;
		volatile int painted = -1;

		Counter() {
			// The item marks itself on every tick, so the loop repaints it each time.
			super(null);
		}

		public boolean update() {
			ticks++;
			return true;
		}

		protected int getWidth() {
			return 20;
		}

		protected int getHeight() {
			return 20;
		}

		protected void paint(Graphics g) {
			painted = ticks;
			// The tick count is used as the colour, so each paint records which tick it showed.
			g.setColor(painted);
			g.fillRect(0, 0, 20, 20);
		}
	}

	@Test
	public void oneLoopTicksTheShownFormAndRepaintsWhatItMarks() throws Exception {
		Main main = Host.main();
		// startApp runs a second time here; the count below checks that this does not start a
		// second render loop.
		MIDletBridge.getMIDletAccess(main).startApp();
		int loops = 0;
		for (Iterator threads = Thread.getAllStackTraces().keySet().iterator(); threads.hasNext();) {
			if (threads.next() instanceof RenderThread) {
				loops++;
			}
		}
		assertEquals("started once", 1, loops);

		BaseScreen form = new BaseScreen("", Styles.displayStyle);
		Counter counter = new Counter();
		form.append(counter);
		Host.show(form);
		// The baseline is taken after the form is shown; more than three further ticks and paints
		// must follow within 50 × 100 ms.
		int seen = counter.painted;
		for (int i = 0; i < 50 && counter.painted <= seen + 3; i++) {
			Thread.sleep(100);
		}
		assertTrue("ticked", counter.ticks > seen + 3);
		assertTrue("repainted", counter.painted > seen + 3);
	}
}
