package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class DisplayManager implements DisplayHost {

    public Display display;

    public DisplayManager() {
    }

    public static String[] split(String source, char delimiter, boolean refer) {
        // The delimiter argument is not used; splitting is always on commas, and each piece is
        // trimmed.
        String srcString = new String(source);
        int count = countChar(source, ',');
        String[] result = new String[count + 1];
        // With no comma the single slot stays null rather than holding the source.
        if (count <= 0) {
            return result;
        }
        int index = 0;
        int commaPos = source.indexOf(',');
        while (commaPos >= 0) {
            result[index] = srcString.substring(0, commaPos).trim();
            srcString = srcString.substring(commaPos + 1);
            commaPos = srcString.indexOf(',');
            index++;
        }
        result[index] = srcString.trim();
        return result;
    }

    public static int countChar(String source, char target) {
        int i = 0;
        // Counts occurrences: starting one past the first match ends the loop after indexOf
        // returns -1, so "a,b" yields 1.
        for (int pos = source.indexOf(target, 0) + 1; pos >= 0; pos = source.indexOf(target, pos + 1)) {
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

	public void setForm(SizeListener form) {
		// The form must also be a Displayable, or the cast fails.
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
