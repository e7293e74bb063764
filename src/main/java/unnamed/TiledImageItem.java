/*
 * Background renderable that fills its area with an optional colour and repeats an image across
 * it. The image is loaded from imagePath on the first paint after construction or reset. Layout 1
 * draws a grid, 2 a single row and any other value a single column. Placement comes from Sizer
 * offsets of the area size plus alignment bits. load and save stream the fields in matching order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TiledImageItem extends Renderable {
	private Image image;
	private int backgroundColor;
	private int layout;
	private boolean loaded;
	private String imagePath;
	private int alignment;
	private int hSpacing;
	private int vSpacing;
	private boolean wrap;
	private Sizer xOffset;
	private Sizer yOffset;

	public TiledImageItem(int backgroundColor, String imagePath, int layout, int alignment, int hSpacing, int vSpacing, boolean wrap,
			int xOffset, int yOffset) {
		this(backgroundColor, imagePath, layout, alignment, hSpacing, vSpacing, wrap, new Sizer(xOffset), new Sizer(yOffset));
	}

	private TiledImageItem(int backgroundColor, String imagePath, int layout, int alignment, int hSpacing, int vSpacing, boolean wrap,
			Sizer xOffset, Sizer yOffset) {
		this.hSpacing = hSpacing;
		this.vSpacing = vSpacing;
		this.backgroundColor = backgroundColor;
		this.layout = layout;
		this.imagePath = imagePath;
		this.alignment = alignment;
		this.wrap = wrap;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}

	public final void paint(int x, int y, int layoutWidth, int layoutHeight, Graphics g) {
		// The load is tried once. On IOException the image stays null but loaded is still set, so
		// only the colour fill is drawn until reset.
		if (!loaded) {
			try {
				image = Styles.loadImage(imagePath, false);
			} catch (IOException e) {
			}
			loaded = true;
		}
		// A colour of -1 means no fill.
		if (backgroundColor != -1) {
			g.setColor(backgroundColor);
			g.fillRect(x, y, layoutWidth, layoutHeight);
		}
		int anchorX = x + xOffset.apply(layoutWidth);
		int anchorY = y + yOffset.apply(layoutHeight);
		if (image != null) {
			int imageWidth = image.getWidth();
			int tileWidth = imageWidth + hSpacing;
			int imageHeight = image.getHeight();
			int tileHeight = imageHeight + vSpacing;
			// columns counts the full tiles after the first. For example, width 110, image 30 and
			// spacing 5 give tile 35 and (110 + 5) / 35 - 1 = 2, a span of 30 + 70 = 100. Since
			// 100 < 110, wrap adds a column, giving a span of 135.
			int columns = (layoutWidth + hSpacing) / tileWidth - 1;
			if (columns < 0) {
				columns = 0;
			}
			int totalWidth = tileWidth - hSpacing + (columns * tileWidth);
			if (totalWidth < layoutWidth && wrap) {
				++columns;
				totalWidth += tileWidth;
			}
			// Rows follow the same rule as columns, using heights and vSpacing.
			int rows = (layoutHeight + vSpacing) / tileHeight - 1;
			if (rows < 0) {
				rows = 0;
			}
			int totalHeight = tileHeight - vSpacing + (rows * tileHeight);
			if (totalHeight < layoutHeight && wrap) {
				++rows;
				totalHeight += tileHeight;
			}
			// layout 1 tiles both ways, 2 draws one row, anything else one column
			if (layout == 1) {
				// Bits 1, 8, 2 and 32 are Graphics HCENTER, RIGHT, VCENTER and BOTTOM. The whole
				// span is centred or pushed to the far edge. For example, width 110 with span 135
				// and HCENTER shifts left by (110 - 135) / 2 = -12.
				if ((alignment & 2) == 2) {
					anchorY += (layoutHeight - totalHeight) / 2;
				} else if ((alignment & 32) == 32) {
					anchorY += layoutHeight - totalHeight;
				}
				if ((alignment & 1) == 1) {
					anchorX += (layoutWidth - totalWidth) / 2;
				} else if ((alignment & 8) == 8) {
					anchorX += layoutWidth - totalWidth;
				}
				int drawX = anchorX;
				int drawY = anchorY;
				// The loops are inclusive, so (columns + 1) by (rows + 1) tiles are drawn, each
				// anchored TOP|LEFT.
				for (int row = 0; row <= rows; ++row) {
					for (int col = 0; col <= columns; ++col) {
						g.drawImage(image, drawX, drawY, 20);
						drawX += tileWidth;
					}
					drawY += tileHeight;
					drawX = anchorX;
				}
				return;
			}
			if (layout == 2) {
				if ((alignment & 1) == 1) {
					// The row is drawn with alignment as the anchor. The first anchor therefore
					// moves half an image width for HCENTER, or a full width for RIGHT, so the
					// tiles line up with the aligned span.
					anchorX += (layoutWidth - totalWidth) / 2 + (tileWidth - hSpacing) / 2;
				} else if ((alignment & 8) == 8) {
					anchorX += layoutWidth - totalWidth + (tileWidth - hSpacing);
				}
				if ((alignment & 2) == 2) {
					// Vertically, the row's anchor sits at the middle or bottom of the area,
					// matching the VCENTER or BOTTOM anchor.
					anchorY += layoutHeight / 2;
				} else if ((alignment & 32) == 32) {
					anchorY += layoutHeight;
				}
				for (int col = 0; col <= columns; ++col) {
					g.drawImage(image, anchorX, anchorY, alignment);
					anchorX += tileWidth;
				}
				return;
			}
			// The column mirrors the row: it is anchored at the middle or right edge horizontally,
			// and shifted vertically by the aligned span plus half or all of one image height.
			if ((alignment & 1) == 1) {
				anchorX += layoutWidth / 2;
			} else if ((alignment & 8) == 8) {
				anchorX += layoutWidth;
			}
			if ((alignment & 2) == 2) {
				anchorY += (layoutHeight - totalHeight) / 2 + (tileHeight - vSpacing) / 2;
			} else if ((alignment & 32) == 32) {
				anchorY += layoutHeight - totalHeight + (tileHeight - vSpacing);
			}
			for (int row = 0; row <= rows; ++row) {
				g.drawImage(image, anchorX, anchorY, alignment);
				anchorY += tileHeight;
			}
		}
	}

	/**
	 * Clearing loaded makes the next paint reload the image from imagePath.
	 */
	public final void reset() {
		loaded = false;
		image = null;
	}

	/**
	 * Empty instance that load fills in from a stream.
	 */
	public TiledImageItem() {
	}

	/**
	 * Reads the fields after the base class state, in exactly the order save writes them, with the
	 * image and Sizers passed through Serializer.
	 */
	public final void load(DataInputStream in) throws IOException {
		super.load(in);
		alignment = in.readInt();
		backgroundColor = in.readInt();
		image = (Image) Serializer.read(in);
		imagePath = (String) Serializer.read(in);
		loaded = in.readBoolean();
		wrap = in.readBoolean();
		hSpacing = in.readInt();
		vSpacing = in.readInt();
		layout = in.readInt();
		xOffset = (Sizer) Serializer.read(in);
		yOffset = (Sizer) Serializer.read(in);
	}

	public final void save(DataOutputStream out) throws IOException {
		super.save(out);
		out.writeInt(alignment);
		out.writeInt(backgroundColor);
		Serializer.write(image, out);
		Serializer.write(imagePath, out);
		out.writeBoolean(loaded);
		out.writeBoolean(wrap);
		out.writeInt(hSpacing);
		out.writeInt(vSpacing);
		out.writeInt(layout);
		Serializer.write(xOffset, out);
		Serializer.write(yOffset, out);
	}
}
