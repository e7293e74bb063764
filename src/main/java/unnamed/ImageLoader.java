package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads images from the program's resources.
 */
public final class ImageLoader {
	private ImageLoader() {
	}

	/**
	 * Returns the image at the path, or null when it is missing.
	 */
	public static Image load(String path) {
		try {
			// Only IOException becomes null; any other exception passes on to the caller.
			return Image.createImage(path);
		} catch (IOException e) {
			return null;
		}
	}
}
