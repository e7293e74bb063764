/*
 * Writes one value as a kind byte followed by its data, and reads it back with the same layout, so
 * reads must follow the order of the writes. Strings use writeUTF. Images become width, height and
 * one ARGB int per pixel. Persistable objects carry their class name, so read can create them by
 * reflection and then call load.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Writes and reads null, String, Image (its pixels) and Persistable objects (the class name, then
 * the object's own fields). A leading byte tells the kind.
 */
public final class Serializer {
	private static final int NULL = 0;
	private static final int STRING = 1;
	private static final int IMAGE = 2;
	private static final int PERSISTABLE = 3;

	private Serializer() {
	}

	public static void write(Object value, DataOutputStream out) throws IOException {
		if (value == null) {
			out.writeByte(NULL);
		} else if (value instanceof String) {
			out.writeByte(STRING);
			out.writeUTF((String) value);
		} else if (value instanceof Image) {
			Image image = (Image) value;
			int width = image.getWidth();
			int height = image.getHeight();
			int[] pixels = new int[width * height];
			// getRGB fills the array row by row, with a scan length equal to the width; a 3 by 2
			// image gives 6 ints.
			image.getRGB(pixels, 0, width, 0, 0, width, height);
			out.writeByte(IMAGE);
			out.writeInt(width);
			out.writeInt(height);
			for (int i = 0; i < pixels.length; i++) {
				out.writeInt(pixels[i]);
			}
		} else if (value instanceof Persistable) {
			out.writeByte(PERSISTABLE);
			out.writeUTF(value.getClass().getName());
			((Persistable) value).save(out);
		} else {
			throw new IOException("cannot write " + value.getClass().getName());
		}
	}

	public static Object read(DataInputStream in) throws IOException {
		int kind = in.readByte();
		if (kind == NULL) {
			return null;
		} else if (kind == STRING) {
			return in.readUTF();
		} else if (kind == IMAGE) {
			int width = in.readInt();
			int height = in.readInt();
			int[] pixels = new int[width * height];
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = in.readInt();
			}
			// Passing true keeps the alpha channel, so transparent pixels survive the round trip.
			return Image.createRGBImage(pixels, width, height, true);
		} else if (kind == PERSISTABLE) {
			String name = in.readUTF();
			Persistable value;
			try {
				// The class needs a public no-argument constructor. A failed lookup, creation or
				// cast turns into an IOException.
				value = (Persistable) Class.forName(name).newInstance();
			} catch (Exception e) {
				throw new IOException("cannot create " + name);
			}
			value.load(in);
			return value;
		}
		throw new IOException("unknown kind " + kind);
	}
}
