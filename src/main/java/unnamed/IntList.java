/*
 * A growable list of ints kept in values[0..size) and read with a bounds check. It is written to
 * and read from a data stream as the size, the growth percentage and then each value. The fields
 * are package-visible, so other classes in the package grow and edit the array directly.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class IntList implements Persistable {
    /**
     * Capacity and growth come from the constructor: by default 10 slots, grown by 75 percent when
     * full.
     */
    int[] values = new int[10];
    int growth = 75;
    /**
     * Count of live entries; slots at or beyond it are ignored.
     */
    int size;

    private IntList(int initialCapacity, int growth) {
        this.values = new int[initialCapacity];
        this.growth = growth;
    }

    public IntList() {
        this(10, 75);
    }

    public final int get(int i) {
        if(i < 0 || i >= this.size)
            throw new IndexOutOfBoundsException(
                    new StringBuffer().append("the index [")
                            .append(i)
                            .append("] is not valid for this list with the size [")
                            .append(this.size)
                            .append("].")
                            .toString());

        return this.values[i];
    }

    /**
     * The buffer is presized to twice the size, such as 8 characters for 4 values; the output is
     * Object's text followed by one value per line inside braces.
     */
    public final String toString() {
        StringBuffer buffer;
        (buffer = new StringBuffer(this.size << 1)).append(super.toString())
                .append('{')
                .append('\n');

        for(int i = 0; i < this.size; i++) {
            buffer.append(this.values[i]);
            buffer.append('\n');
        }

        buffer.append('}');
        return buffer.toString();
    }

    public final void load(DataInputStream inputStream) throws IOException {
        int size = inputStream.readInt();
        int grow = inputStream.readInt();

        // The array is sized exactly to the stored count, and the fields are set only after every
        // read succeeds, so a stream that ends early leaves the list unchanged.
        int[] values = new int[size];

        for(int i = 0; i < values.length; i++)
            values[i] = inputStream.readInt();

        this.values = values;
        this.size = size;
        this.growth = grow;
    }

    public final void save(DataOutputStream outputStream) throws IOException {
        outputStream.writeInt(this.size);
        outputStream.writeInt(this.growth);

        for(int i = 0; i < this.size; i++)
            outputStream.writeInt(this.values[i]);

    }
}
