/*
 * Implements DisplayHost by forwarding each call to the MIDP Display obtained for a MIDlet, and
 * adds static helpers that split a string on one character. countChar sizes the array for split,
 * one slot per delimiter plus one, and split then fills those slots in order.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class DisplayManager implements DisplayHost {

    public Display display;

    /**
     * Leaves display null, so every delegating method needs display assigned before it is called.
     */
    public DisplayManager() {
    }

    public static String[] split(String source, char delimiter, boolean refer) {
        // Splits on the delimiter, and each piece is trimmed.
        String srcString = new String(source);
        int count = countChar(source, delimiter);
        String[] result = new String[count + 1];
        // With no delimiter the single slot holds the source.
        if (count <= 0) {
            result[0] = source;
            return result;
        }
        int index = 0;
        int commaPos = source.indexOf(delimiter);
        while (commaPos >= 0) {
            result[index] = srcString.substring(0, commaPos).trim();
            srcString = srcString.substring(commaPos + 1);
            commaPos = srcString.indexOf(delimiter);
            index++;
        }
        // The text after the last delimiter fills the final slot, so "a,b," gives "a", "b" and an
        // empty last piece.
        result[index] = srcString.trim();
        return result;
    }

    public static int countChar(String source, char target) {
        int i = 0;
        // Counts occurrences: the loop ends when indexOf returns -1, so "a,b" yields 1.
        for (int pos = source.indexOf(target, 0); pos >= 0; pos = source.indexOf(target, pos + 1)) {
            i++;
        }
        return i;
    }

    public DisplayManager(MIDlet midlet) {
		display = Display.getDisplay(midlet);
	}
	
	public int getColor(int colorSpecifier) {
		return display.getColor(colorSpecifier);
	}

	public void setCanvas(MainCanvas canvas) {
		display.setCurrent(canvas);
	}

	/**
	 * The form must also be a Displayable, otherwise the cast throws ClassCastException.
	 */
	public void setForm(SizeListener form) {
		display.setCurrent((Displayable) form);
	}

	public void setDisplayable(Displayable disp) {
		display.setCurrent(disp);
	}

	public boolean vibrate(int duration) {
		return display.vibrate(duration);
	}

	public static DisplayManager create(MIDlet midlet) {
		return new DisplayManager(midlet);
	}
}
