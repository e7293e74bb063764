package unnamed;

/**
 * Growable list of objects. values may be longer than size; slots past size are null.
 */
public final class StringList {
	public Object[] values = new Object[10];
	public int size;

	public final void add(Object value) {
		if (size == values.length) {
			// Grows by half plus one, so even a short array grows: 10 gives 16, and 16 gives 25.
			Object[] grown = new Object[size + size / 2 + 1];
			System.arraycopy(values, 0, grown, 0, size);
			values = grown;
		}
		values[size++] = value;
	}

	public final Object get(int index) {
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException("the index [" + index + "] is not valid for this list with the size [" + size + "].");
		}
		return values[index];
	}

	public final void remove(int index) {
		get(index);
		System.arraycopy(values, index + 1, values, index, size - index - 1);
		// Clears the freed last slot, so slots past size stay null.
		values[--size] = null;
	}
}
