/*
 * Holds one int that is saved and loaded as four bytes through writeInt and readInt, so Serializer
 * can rebuild it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An int style value, such as a colour.
 */
public final class IntAttribute implements Persistable {
	private int value;

	/**
	 * This constructor lets Serializer create the object by its class name before load fills in
	 * value.
	 */
	public IntAttribute() {
	}

	public IntAttribute(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	public final void load(DataInputStream in) throws IOException {
		value = in.readInt();
	}

	public final void save(DataOutputStream out) throws IOException {
		out.writeInt(value);
	}
}
