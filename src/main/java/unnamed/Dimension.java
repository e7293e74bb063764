/*
 * Mutable pair of integers, x and y, both zero by default.
 */
package unnamed;

public final class Dimension {
    public int x;
    public int y;

    public Dimension(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Dimension() {
    }
}
