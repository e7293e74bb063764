package unnamed;

/**
 * Key/value node for a singly linked chain, also holding static point helpers.
 */
public class Node {
    /**
     * The payload for the key/value pair.
     */
    public Object value;
    /**
     * Integer element for the key/value pair.
     */
    public int key;
    /**
     * Reference for the key/value pair.
     */
    public Object tag;
	/**
     * Pointer to the next object in the chain.
     */
    public Node next;
    
    /**
     * Creates a new instance of this object with the specified key,
     * value and tag.
     *
     * @param key   the numeric key
     * @param value the payload
     * @param tag   the tag
     */
    public Node(int key, Object value, Object tag) {
		this.key = key;
		this.value = value;
		this.tag = tag;
	}

	/**
     * Creates an empty node.
     */
	public Node() {
	}

	/**
	 * Calculates the distance between two points.
	 *
	 * @param a1 origin point
	 * @param a2 destination point
	 * @return the distance between the two points
	 */
	public static double distance(Dimension a1, Dimension a2) {
		double dx = (double) a1.x - a2.x;
		double dy = (double) a1.y - a2.y;
		// double arithmetic: squares of int differences do not overflow.
		return Math.sqrt(dx * dx + dy * dy);
	}

	public static void interpolate(Dimension a1, Dimension a2, double fraction, Dimension res) {
		// Linear interpolation: fraction 0 gives a1, 1 gives a2, 0.5 the midpoint; results are
		// truncated toward zero.
		res.x = (int)((a2.x - a1.x) * fraction + a1.x);
		res.y = (int)((a2.y - a1.y) * fraction + a1.y);
	}

}
