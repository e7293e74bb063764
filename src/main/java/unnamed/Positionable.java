package unnamed;

/**
 * Something placed at a position on the screen.
 */
public interface Positionable {
	/**
	 * Sets the position that getX and getY report.
	 */
	public void setPosition(int x, int y);

	public int getX();

	public int getY();
}
