package unnamed;

/**
 * The area that one render tick marks for repainting.
 */
public final class UpdateRegion {
	public boolean dirty;
	/**
	 * Starts empty, so the first addRegion sets all four bounds.
	 */
	public int minX = Integer.MAX_VALUE;
	public int minY = Integer.MAX_VALUE;
	public int maxX = Integer.MIN_VALUE;
	public int maxY = Integer.MIN_VALUE;

	/**
	 * Grows the region to hold the given rectangle.
	 */
	public final void addRegion(int x, int y, int width, int height) {
		dirty = true;
		minX = Math.min(minX, x);
		minY = Math.min(minY, y);
		// The max bounds are inclusive: x 10 with width 5 gives 14.
		maxX = Math.max(maxX, x + width - 1);
		maxY = Math.max(maxY, y + height - 1);
	}
}
