package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Paints an optional fill and then an image placed by Graphics anchor flags inside the given area,
 * offset by two sizers.
 */
public final class ImagePainter extends Renderable {
	private boolean loaded;
	private String imagePath;
	private Image image;
	private boolean centered;
	private int fillColor;
	private int alignment;
	private Sizer xSizer;
	private Sizer ySizer;

	/**
	 * Creates a painter that draws the image at the given path over a fill
	 * of the given colour, placed by the anchor flags and moved by the offsets.
	 * @param path the path of the image
	 */
	public ImagePainter(int color, String path, int flags, int offsetX, int offsetY) {
		// The offsets become fixed sizers; alignment HCENTER|VCENTER (3 in MIDP) takes the
		// centered branch of paint.
		this(color, path, flags, new Sizer(offsetX), new Sizer(offsetY));
	}

	/** Creates a new painter based on the specified parameters. */
	private ImagePainter(int fillColor, String imagePath, int alignment, Sizer xSizer, Sizer ySizer) {
		this.fillColor = fillColor;
		this.imagePath = imagePath;
		this.alignment = alignment;
		this.xSizer = xSizer;
		this.ySizer = ySizer;
		// The value 3 is HCENTER|VCENTER; only that exact combination uses the simple centered
		// drawing.
		centered = alignment==3;
		// With no path there is nothing to load, so paint never tries.
		loaded = imagePath == null;
	}

	public final void paint(int leftX, int topY, int width, int height, Graphics g) {
		if (!loaded) {
			try {
				// Loading is lazy and happens once; a failed load leaves image null and only the
				// fill is drawn.
				image = Styles.loadImage(imagePath, false);
			} catch (IOException e) {
			}
			// Set even after an IOException so a missing image is not retried on every frame.
			loaded = true;
		}
		// -1 means no fill
		if (fillColor != -1) {
			g.setColor(fillColor);
			g.fillRect(leftX, topY, width, height);
		}
		// The sizer offsets are added before the anchor shift, so they move the image in both
		// branches.
		int imageOffX = leftX + xSizer.apply(width);
		int imageOffY = topY + ySizer.apply(height);
		
		if (image != null) {
			if (centered) {
				int centerX = imageOffX + width/2;
				int centerY = imageOffY + height/2;
				g.drawImage(image, centerX, centerY, Graphics.HCENTER|Graphics.VCENTER);
			} else {
				
				// Anchor flags name a point of the image, so the reference point is moved to the
				// matching point of the area, e.g. width 100 with HCENTER gives x + 50.
				if ((alignment & Graphics.HCENTER) == Graphics.HCENTER) {
					imageOffX += width/2;
				} else if ((alignment & Graphics.RIGHT) == Graphics.RIGHT) {
					imageOffX += width;
				}
				if ((alignment & Graphics.VCENTER) == Graphics.VCENTER) {
					imageOffY += height/2;
				} else if ((alignment & Graphics.BOTTOM) == Graphics.BOTTOM) {
					imageOffY += height;
				}
				g.drawImage(image, imageOffX, imageOffY, alignment);
			}
		}
	}

	/**
	 * Releases the loaded image so that it is loaded again from its path
	 * on the next paint. Has no effect when no path is set.
	 */
	public final void releaseImage() {
		if (imagePath != null) {
			loaded = false;
			image = null;
		}
	}

	public ImagePainter() {
	
	}

	/**
	 * Fields are read in exactly the order save writes them; changing one order without the
	 * other corrupts the stream.
	 */
	public final void load(DataInputStream in) throws IOException {
		super.load(in);
		alignment = in.readInt();
		fillColor = in.readInt();
		centered = in.readBoolean();
		image = (Image)Serializer.read(in);
		imagePath = (String) Serializer.read(in);
		loaded = in.readBoolean();
		xSizer = (Sizer) Serializer.read(in);
		ySizer = (Sizer) Serializer.read(in);
	}

	public final void save(DataOutputStream out) throws IOException {
		super.save(out);
		out.writeInt(alignment);
		out.writeInt(fillColor);
		out.writeBoolean(centered);
		Serializer.write(image, out);
		Serializer.write(imagePath, out);
		out.writeBoolean(loaded);
		Serializer.write(xSizer, out);
		Serializer.write(ySizer, out);
	}
}
