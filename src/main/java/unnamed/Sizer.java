package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A length in pixels.
 */
public final class Sizer implements Persistable {
	private int length;

	/**
	 * Needed by Serializer.read, which makes the object before loading it.
	 */
	public Sizer() {
	}

	public Sizer(int length) {
		this.length = length;
	}

	/**
	 * Returns the length for the available room.
	 */
	public final int apply(int available) {
		// The available room is ignored; the length is fixed.
		return length;
	}

	public final void load(DataInputStream in) throws IOException {
		length = in.readInt();
	}

	public final void save(DataOutputStream out) throws IOException {
		out.writeInt(length);
	}
}
