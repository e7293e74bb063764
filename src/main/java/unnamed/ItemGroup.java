package unnamed;

import java.util.Vector;

/**
 * Holds items in order; the vector is final but its contents change.
 */
public final class ItemGroup {
	/**
	 * Contains an ordered collection of items.
	 */
	public final Vector items = new Vector();
}
