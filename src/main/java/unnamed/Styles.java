/*
 * Holds the UI state that all screens share through static fields, along with the fixed commands
 * and styles they are built from, all created once when the class is initialised. Several style
 * names are aliases of one StyleSet object, so an attribute put on one shows through all of its
 * aliases. A StyleSet looks attributes up only in its own table, so a nested style, such as the
 * focused one, repeats every attribute it needs.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;

/**
 * The program's styles and the UI state that its screens share.
 */
public final class Styles {
	/** The MIDlet's display. */
	public static javax.microedition.lcdui.Display display;
	/** The screen shown now, ticked by the RenderThread. */
	public static FormBase activePage;
	/**
	 * The labels are read from StringTable once, while Styles is being initialised.
	 */
	public static final AppCommand okCommand = new AppCommand(StringTable.getString(20), Command.OK, 1);
	public static final AppCommand cancelCommand = new AppCommand(StringTable.getString(50), Command.CANCEL, 1);

	private static final int INK = 0x203060;

	/** Screens: a light background, the title bar in the ink colour. */
	public static final StyleSet screenStyle = new StyleSet(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM), INK)
			.put(StyleSet.PADDING, new Integer(4))
			.put(StyleSet.BACKGROUND, new ColorRectItem(0xE8ECF8));
	/**
	 * Same object as screenStyle, not a copy: an attribute put on any of the three shows on all of
	 * them.
	 */
	public static final StyleSet formStyle = screenStyle;
	public static final StyleSet aboutScreenStyle = screenStyle;
	/** The game screen: black, no padding. */
	public static final StyleSet displayStyle = new StyleSet(Font.getDefaultFont(), 0xFFFFFF)
			.put(StyleSet.BACKGROUND, new ColorRectItem(0x000000));
	/**
	 * Unlike displayStyle, this style carries no BACKGROUND attribute.
	 */
	public static final StyleSet gameStyle = new StyleSet(Font.getDefaultFont(), 0xFFFFFF);
	/**
	 * Key 88 carries a TextRenderer, which draws each line over a grey shadow one pixel down and
	 * right.
	 */
	public static final StyleSet headingStyle = new StyleSet(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE), INK)
			.put(StyleSet.PADDING, new Integer(2))
			.put(StyleSet.LAYOUT, new Integer(Item.LAYOUT_CENTER))
			.put(88, new TextRenderer());
	public static final StyleSet textStyle = new StyleSet(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x000000)
			.put(StyleSet.PADDING, new Integer(2));
	public static final StyleSet developerStyle = new StyleSet(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL), INK)
			.put(StyleSet.PADDING, new Integer(2))
			.put(StyleSet.LAYOUT, new Integer(Item.LAYOUT_CENTER));
	public static final StyleSet logoStyle = new StyleSet(Font.getDefaultFont(), 0x000000)
			.put(StyleSet.PADDING, new Integer(4))
			.put(StyleSet.LAYOUT, new Integer(Item.LAYOUT_CENTER));
	/** Menu rows and buttons: centred, white on the ink colour while focused. */
	public static final StyleSet buttonStyle = new StyleSet(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), INK)
			.put(StyleSet.PADDING, new Integer(4))
			.put(StyleSet.LAYOUT, new Integer(Item.LAYOUT_CENTER))
			.put(StyleSet.FOCUSED, new StyleSet(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xFFFFFF)
					.put(StyleSet.PADDING, new Integer(4))
					.put(StyleSet.LAYOUT, new Integer(Item.LAYOUT_CENTER))
					.put(StyleSet.BACKGROUND, new ColorRectItem(new IntAttribute(INK))));
	/**
	 * All four names share buttonStyle and its FOCUSED sub-style.
	 */
	public static final StyleSet itemStyle = buttonStyle;
	public static final StyleSet optionsStyle = buttonStyle;
	public static final StyleSet helpStyle = buttonStyle;
	public static final StyleSet aboutStyle = buttonStyle;

	/**
	 * Not instantiated; every member is static.
	 */
	private Styles() {
	}

	/**
	 * Loads an image from the resources.
	 */
	public static Image loadImage(String path, boolean cached) throws IOException {
		return Image.createImage(path);
	}
}
