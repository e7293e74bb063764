package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An item that paints itself with paint(Graphics) in getWidth() x getHeight(), and is asked
 * update() on every tick; true means that it must be repainted.
 */
public abstract class TickingItem extends BaseItem {
	public TickingItem(String label) {
		super(label, 0, 0, null);
	}

	public boolean update() {
		return false;
	}

	protected abstract int getWidth();

	protected abstract int getHeight();

	protected abstract void paint(Graphics g);

	protected void measure(int width, int lineWidth, int maxHeight) {
		// The offered width and height are ignored: the item's size is its own.
		contentWidth = getWidth();
		contentHeight = getHeight();
	}

	public void paint(int x, int y, int left, int right, Graphics g) {
		// Moves the origin so paint(Graphics) draws from 0,0, then moves it back so later items
		// are unaffected.
		g.translate(x, y);
		paint(g);
		g.translate(-x, -y);
	}

	public void tick(long currentTime, UpdateRegion region) {
		if (update()) {
			// Marks only this item's own rectangle, at its x and y.
			region.addRegion(x, y, getWidth(), getHeight());
		}
	}
}
