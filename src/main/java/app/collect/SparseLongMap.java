/*
 * A sorted map from long keys to values, held in parallel arrays, where size counts the slots
 * searched. binarySearch finds keys in keys[0..size-1], which must be in ascending order.
 * withEntry builds a new instance and never writes to this one's arrays, and it drops entries
 * whose value is null as it copies.
 */
package app.collect;

public final class SparseLongMap {
    public final int size;
    public final long[] keys;
    public final Object[] values;

    public SparseLongMap(int size, long[] keys, Object[] values) {
        this.size = size;
        this.keys = keys;
        this.values = values;
    }

    // Returns the index of the key, or a negative value when it is absent.
    public final int binarySearch(long key) {
        int high = this.size - 1;
        // With size 0 there is nothing to search, and -1 means "insert at 0".
        if (high == -1) {
            return -1;
        }
        int low = 0;
        if (high != 0) {
            while (low <= high) {
                int mid = (low + high) >>> 1;
                long diff = this.keys[mid] - key;
                if (diff < 0) {
                    low = mid + 1;
                } else if (diff <= 0) {
                    return mid;
                } else {
                    high = mid - 1;
                }
            }
            // An absent key returns -(insertion point + 1). For example, with keys {10, 20, 30}
            // and a search for 25: mid 1 (20 < 25) gives low 2, mid 2 (30 > 25) gives high 1, and
            // the result is -3, meaning insertion point 2.
            return -(low + 1);
        } else if (this.keys[0] == key) {
            return 0;
        } else {
            if (this.keys[0] < key) {
                // The single-key case uses the same encoding: a key above keys[0] belongs at 1,
                // giving -2, and a key below it belongs at 0, giving -1.
                return -2;
            }
            return -1;
        }
    }

    // Copies the non-null entries in key order and inserts the new entry at its sorted place.
    public final <T> SparseLongMap withEntry(T value, long key) {
        Object[] currentValues = this.values;
        // The count runs over the whole values array, not just size, and non-null values alone set
        // the new length, so null values act as removed entries.
        int count = 0;
        for (Object element : currentValues) {
            if (element != null) {
                count++;
            }
        }
        int newSize = count + 1;
        long[] newKeys = new long[newSize];
        Object[] newValues = new Object[newSize];
        // A new size of 1 means no existing value was non-null, so the result holds only the new
        // entry.
        if (newSize <= 1) {
            newKeys[0]=key;
            newValues[0]=value;
        } else {
            int write = 0;
            int read = 0;
            while (write < newSize && read < this.size) {
                long existingKey = this.keys[read];
                Object existingValue = this.values[read];
                // At the first existing key larger than the new one, the new entry is written and
                // the copy loop stops. read still points at that larger key, so the tail loop
                // copies it next. An existing equal key is not larger, so it is copied first and
                // the new entry follows it, and both stay.
                if (existingKey > key) {
                    newKeys[write] = key;
                    newValues[write] = value;
                    write++;
                    break;
                }
                if (existingValue != null) {
                    newKeys[write] = existingKey;
                    newValues[write] = existingValue;
                    write++;
                }
                read++;
            }
            // If every slot was read without meeting a larger key, the new entry goes last, at
            // index count. For example, keys {1, 3} with non-null values plus key 5 copy both
            // entries and write 5 at index 2.
            if (read == this.size) {
                newKeys[count] = key;
                newValues[count] = value;
            } else {
                // Copies the remaining non-null entries in order until the new arrays are full.
                while (write < newSize) {
                    long remainingKey = this.keys[read];
                    Object remainingValue = this.values[read];
                    if (remainingValue != null) {
                        newKeys[write] = remainingKey;
                        newValues[write] = remainingValue;
                        write++;
                    }
                    read++;
                }
            }
        }
        return new SparseLongMap(newSize, newKeys, newValues);
    }
}
