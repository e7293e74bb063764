/*
 * Keeps parallel lists of names and int values and tracks the largest value, updating it on add,
 * set and remove so readers need not scan. Values are stored by writing the IntList's array and
 * size directly, including growing the array when it is full. Entries are saved as version 100,
 * the maximum, the count and then value and name pairs, and load appends them through add.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class TextModel implements Persistable {
    public final StringList names = new StringList();
    public final IntList values = new IntList();
    /**
     * Starts at 0 and add only raises it, so a model holding only negative values reports 0 until
     * remove rescans.
     */
    public int maxValue;

    public final void add(String name, int value) {
        this.names.add(name);
        IntList list = this.values;
        if(list.size >= list.values.length) {
            // grow by the list's growth percentage, but at least by one slot
            int length = list.values.length;
            // Example: 10 slots at 75 percent grow to 17; a single slot gives 1 + 0, which is
            // bumped to 2.
            int newLength = length + length * list.growth / 100;
            if(newLength == length)
                newLength++;

            int[] grown = new int[newLength];
            System.arraycopy(list.values, 0, grown, 0, list.size);
            list.values = grown;
        }

        list.values[list.size] = value;
        list.size++;
        if(value > this.maxValue)
            this.maxValue = value;

    }

    /**
     * Replaces both parts of an entry. The maximum is recomputed only when the replaced value was
     * the maximum and the new one is lower, and the scan starts from the new value. For example,
     * with values 3, 9, 5 and maximum 9, setting 9 to 4 rescans to 5; a new value above the
     * maximum becomes the maximum directly.
     */
    public final void set(int index, String name, int value) {
        if(index < 0 || index >= this.names.size)
            throw new IndexOutOfBoundsException(
                    new StringBuffer().append("the index [")
                            .append(index)
                            .append("] is not valid for this list with the size [")
                            .append(this.names.size)
                            .append("].")
                            .toString());

        this.names.values[index] = name;
        int currentValue = this.values.get(index);
        this.values.values[index] = value;
        if(value <= this.maxValue) {
            if(currentValue != this.maxValue || currentValue <= value)
                return;

            int[] data = this.values.values;
            int dataSize = this.values.size;

            for(int i = 0; i < dataSize; i++)
                if(data[i] > value)
                    value = data[i];
        }

        this.maxValue = value;
    }

    /**
     * Names are nulled so the strings can be collected; the int array keeps its capacity and old
     * contents.
     */
    public final void clear() {
        for(int i = 0; i < this.names.size; i++)
            this.names.values[i] = null;

        this.names.size = 0;
        this.values.size = 0;
        this.maxValue = 0;
    }

    public final int size() {
        return this.names.size;
    }

    /**
     * The name list removes its own entry; later values shift down by one here.
     */
    public final void remove(int index) {
        this.names.remove(index);
        int value = this.values.get(index);
        for(int i = index + 1; i < this.values.size; i++)
            this.values.values[i - 1] = this.values.values[i];

        this.values.size--;
        // The rescan starts from the first remaining value, so maxValue can fall below 0. When the
        // list becomes empty, maxValue returns to 0.
        if(value == this.maxValue) {
            int[] data = this.values.values;
            int dataSize = this.values.size;

            if(dataSize > 0)
                value = data[0];
            else
                value = 0;

            for(int i = 0; i < dataSize; i++)
                if(data[i] > value)
                    value = data[i];

            this.maxValue = value;
        }

    }

    public final void save(DataOutputStream outputStream) throws IOException {
        outputStream.writeInt(100);
        outputStream.writeInt(this.maxValue);
        int size = this.size();
        outputStream.writeInt(size);

        for(int i = 0; i < size; i++) {
            outputStream.writeInt(this.values.get(i));
            outputStream.writeUTF((String) this.names.get(i));
        }

    }

    public final void load(DataInputStream dataInputStream) throws IOException {
        int version;
        // Versions above 100 are rejected. The model is not cleared first, so loaded entries
        // follow any existing ones.
        if((version = dataInputStream.readInt()) > 100)
            throw new IOException(new StringBuffer().append("for version ")
                    .append(version)
                    .toString());

        int maxValue = dataInputStream.readInt();
        int size = dataInputStream.readInt();

        for(int i = 0; i < size; i++) {
            int value = dataInputStream.readInt();
            String name = dataInputStream.readUTF();
            this.add(name, value);
        }

        // The stored maxValue raises the one that add computed, never lowers it.
        this.maxValue = Math.max(this.maxValue, maxValue);
    }
}
