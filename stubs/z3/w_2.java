// Shrunk kotlin.collections.ArraysKt (stdlib): k(array, value, from, to) = fill(array, value, from, to).
package z3;

import kotlin.collections.ArraysKt;

public final class w_2 {
    private w_2() {}

    public static <T> void k(T[] array, T value, int fromIndex, int toIndex) {
        ArraysKt.fill(array, value, fromIndex, toIndex);
    }
}
