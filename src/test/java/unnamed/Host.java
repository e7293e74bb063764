package unnamed;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import com.vcbasic.magiccompass.Main;

/**
 * The MicroEmulator device, set up once per JVM as its headless mode does, and the program
 * started on it.
 */
final class Host {
	/**
	 * The program is started once per JVM and shared by every test class, so its state, such as
	 * focusedMenu and the vibration setting, carries from one test to the next.
	 */
	private static Main main;
	/** What the start showed: the splash first, then the main menu after menuDelay ms. */
	static boolean splashFirst;
	static long menuDelay;
	static MainMenu firstMenu;
	static int firstMenuSelection;

	private Host() {
	}

	/**
	 * Starts the device once; Image, Font and Canvas work after it.
	 */
	static synchronized void device() throws Exception {
		// A set emulator context means the device already exists, so only the first of the many
		// callers builds it.
		if (DeviceImpl.getEmulatorContext() != null) {
			return;
		}
		// These are headless parts: NoUiDisplayComponent keeps each frame in memory for frame() to
		// read back, and the J2SE display, fonts and input back Image, Font and keys.
		EmulatorContext context = new EmulatorContext() {
			private final DisplayComponent display = new NoUiDisplayComponent();
			private final InputMethod input = new J2SEInputMethod();
			private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			private final FontManager fonts = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() {
				return display;
			}

			public InputMethod getDeviceInputMethod() {
				return input;
			}

			public DeviceDisplay getDeviceDisplay() {
				return deviceDisplay;
			}

			public FontManager getDeviceFontManager() {
				return fonts;
			}

			// Names are resolved as Class.getResourceAsStream does, so names starting with "/" are
			// looked up from the classpath root.
			public InputStream getResourceAsStream(String name) {
				return Host.class.getResourceAsStream(name);
			}

			// Requests to open a URL are always refused.
			public boolean platformRequest(String url) {
				return false;
			}
		};
		Common common = new Common(context);
		DeviceImpl device = DeviceImpl.create(context, Host.class.getClassLoader(), DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class);
		common.setDevice(device);
	}

	/**
	 * Starts the program once, as the emulator does, waits until its splash has given way to the
	 * main menu, and returns it.
	 */
	static synchronized Main main() throws Exception {
		device();
		if (main == null) {
			main = new Main();
			// The program is registered as the current MIDlet before startApp, as the emulator
			// does.
			MIDletBridge.setCurrentMIDlet(main);
			// The clock starts before startApp, so menuDelay covers the whole time the splash was
			// shown.
			long start = System.currentTimeMillis();
			MIDletBridge.getMIDletAccess(main).startApp();
			DisplayAccess display = MIDletBridge.getMIDletAccess(main).getDisplayAccess();
			// This waits up to 40 × 50 ms = 2 s for the splash to appear; splashFirst records
			// whether it did.
			for (int i = 0; i < 40 && !(display.getCurrent() instanceof SplashCanvas); i++) {
				Thread.sleep(50);
			}
			splashFirst = display.getCurrent() instanceof SplashCanvas;
			// This waits up to 100 × 100 ms = 10 s, well beyond the five seconds StartTest
			// expects.
			for (int i = 0; i < 100 && !(display.getCurrent() instanceof MainMenu); i++) {
				Thread.sleep(100);
			}
			menuDelay = System.currentTimeMillis() - start;
			firstMenu = (MainMenu) display.getCurrent();
			waitFor(firstMenu, "the main menu");
			// The selection is read here, before any test can move it.
			firstMenuSelection = firstMenu.getSelectedIndex();
		}
		return main;
	}

	static DisplayAccess display() throws Exception {
		return MIDletBridge.getMIDletAccess(main()).getDisplayAccess();
	}

	/**
	 * Shows a screen as the program does and waits until it is current and painted.
	 */
	static void show(SizeListener screen) throws Exception {
		main().setScreen(screen);
		waitFor(screen, "the screen to be shown");
	}

	static Displayable current() throws Exception {
		return display().getCurrent();
	}

	/**
	 * Waits up to five seconds for the given displayable to be current and shown.
	 */
	static void waitFor(Object screen, String what) throws Exception {
		for (int i = 0; i < 100; i++) {
			// Both the display and MainCanvas.instance must name the screen; polling for 100 × 50
			// ms gives the five seconds.
			if (current() == screen && MainCanvas.instance == screen) {
				settle();
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/**
	 * Lets the emulator's thread run what it was sent.
	 */
	static void settle() throws Exception {
		// The 150 ms lets the emulator's thread run the queued calls; serviceRepaints then flushes
		// pending paints, so frames and pixels reflect them.
		Thread.sleep(150);
		display().serviceRepaints();
	}

	/**
	 * Presses and releases a key on the current screen.
	 */
	static void key(int keyCode) throws Exception {
		// Both press and release are sent, so a screen reacting to either one sees a full key
		// stroke.
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		settle();
	}

	/**
	 * Sends a soft key command to the current screen.
	 */
	static void command(AppCommand command) throws Exception {
		display().commandAction(command, current());
		settle();
	}

	/**
	 * The command with the given label that the current screen shows as a soft key, or null.
	 */
	static AppCommand softKey(String label) throws Exception {
		Vector commands = commands(current());
		for (int i = 0; i < commands.size(); i++) {
			AppCommand command = (AppCommand) commands.elementAt(i);
			// Labels must match exactly, and the first match wins.
			if (command.getLabel().equals(label)) {
				return command;
			}
		}
		return null;
	}

	/**
	 * The commands that a screen holds.
	 */
	static Vector commands(Displayable screen) throws Exception {
		// getCommands is declared on Displayable but can't be reached from here, so it is called
		// by reflection.
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		return (Vector) getCommands.invoke(screen);
	}

	/**
	 * Presses the soft key with the given label on the current screen.
	 */
	static void softKeyPress(String label) throws Exception {
		AppCommand command = softKey(label);
		if (command == null) {
			throw new AssertionError("no soft key " + label);
		}
		command(command);
	}

	/**
	 * The frame that the device shows now.
	 */
	static Image frame() throws Exception {
		settle();
		return ((NoUiDisplayComponent) DeviceImpl.getEmulatorContext().getDisplayComponent()).getDisplayImage();
	}

	/**
	 * The colour of a pixel of the shown frame, without alpha.
	 */
	static int pixel(int x, int y) throws Exception {
		int[] rgb = new int[1];
		frame().getRGB(rgb, 0, 1, x, y, 1, 1);
		// The mask drops alpha, so callers compare plain 0xRRGGBB values.
		return rgb[0] & 0xFFFFFF;
	}

	/**
	 * The colour of a pixel of the current canvas, which the frame shows between the bars above
	 * and below it.
	 */
	static int canvasPixel(int x, int y) throws Exception {
		return canvasPixels(x, y, 1, 1)[0];
	}

	/**
	 * The colours of an area of the current canvas, row by row, without alpha.
	 */
	static int[] canvasPixels(int x, int y, int width, int height) throws Exception {
		Image frame = frame();
		int[] rgb = new int[width * height];
		// The canvas is centred vertically in the frame; for example, a 220 px frame and a 180 px
		// canvas put canvas row 0 at frame row 20.
		frame.getRGB(rgb, 0, width, x, y + (frame.getHeight() - current().getHeight()) / 2, width, height);
		for (int i = 0; i < rgb.length; i++) {
			rgb[i] &= 0xFFFFFF;
		}
		return rgb;
	}

	/**
	 * Waits up to five seconds for a screen of the given class to be shown, and returns it.
	 */
	static Displayable await(Class type) throws Exception {
		for (int i = 0; i < 100 && !type.isInstance(current()); i++) {
			Thread.sleep(50);
		}
		// When no screen of the type is current, null is passed, so waitFor times out with the
		// class name in its message.
		waitFor(type.isInstance(current()) ? current() : null, "a " + type.getName());
		return current();
	}
}
