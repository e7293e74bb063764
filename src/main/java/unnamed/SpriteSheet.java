/*
 * Loads an image split into an equal grid of columns by rows and combines chosen frames into one
 * new image. Frame numbers start at 1 and run row by row, so on a 4-column sheet frame 6 is column
 * 1, row 1. Frames of 0 or below are skipped.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class SpriteSheet {
	
	public Image image;
	public int columns;
	public int rows;
	
	private SpriteSheet() {}
	
	/**
	 * A failed load only prints the trace and leaves image null, so every later frame request
	 * returns null.
	 */
	public SpriteSheet(String spritesheetImage, int columns, int rows) {
		this.columns = columns;
		this.rows = rows;
		try {
			this.image = Image.createImage(spritesheetImage);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public Image getFrame(int frame, boolean hasAlpha) {
		return getFrames(new int[] {frame}, hasAlpha);
	}
	
	public Image getFrames(int[] frames, boolean hasAlpha) {
		if (this.image == null) {
			return null;
		} else if (frames.length <= 0) {
			return null;
		}
		
		// Integer division, so pixels beyond the last full column or row are never used.
		Dimension frameSize = new Dimension(image.getWidth()/this.columns, image.getHeight()/this.rows);
		TextWrapper placementOffset = new TextWrapper(0, 0);
		
		int data[] = new int[frameSize.x * frameSize.y];
		int finalData[] = new int[frameSize.x * frameSize.y];
		
		for (int i = 0; i < frames.length; i++) {
			if (frames[i] > 0) {
				placementOffset.width = ((frames[i]-1) % this.columns) * frameSize.x;
				placementOffset.height = ((frames[i]-1) / this.columns) * frameSize.y;
				image.getRGB(data, 0, frameSize.x, placementOffset.width, placementOffset.height, frameSize.x, frameSize.y);
				if (hasAlpha) {
					// With alpha, each frame's top-left colour counts as transparent, so matching
					// pixels keep what earlier frames drew, or 0, a fully transparent pixel, where
					// none did. Without alpha, each frame overwrites the whole result.
					int ignoredColor = data[0];
					for (int j = 0; j < data.length; j++) {
						if (data[j] != ignoredColor) {
							finalData[j] = data[j];
						}
					}
				} else {
					for (int j = 0; j < data.length; j++) {
						finalData[j] = data[j];
					}
				}
			}
		}
		
		return Image.createRGBImage(finalData, frameSize.x, frameSize.y, hasAlpha);
	}
}
