package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An object that writes its fields to a stream and reads them back in the same order.
 */
public interface Persistable {
	/**
	 * Fills an existing object. Serializer.read needs a public no-argument constructor to make
	 * one.
	 */
	public void load(DataInputStream in) throws IOException;

	/**
	 * Must write exactly what load reads, in the same order.
	 */
	public void save(DataOutputStream out) throws IOException;
}
