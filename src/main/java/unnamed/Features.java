package unnamed;

import java.util.Hashtable;

/**
 * Which program features are on; all are off until set.
 */
public final class Features {
	private final Hashtable enabled = new Hashtable();

	public final boolean isEnabled(int feature) {
		// Only the presence of the key counts; the stored value is never read.
		return enabled.containsKey(new Integer(feature));
	}

	public final void setEnabled(int feature, boolean on) {
		if (on) {
			enabled.put(new Integer(feature), Boolean.TRUE);
		} else {
			enabled.remove(new Integer(feature));
		}
	}
}
