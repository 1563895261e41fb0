// Shrunk kotlin.collections.ArraysKt (stdlib): A = toSet(array).
package kotlin.collections;

import java.util.Set;

public final class c_2 {
    private c_2() {}

    public static <T> Set<T> A(T[] items) {
        return ArraysKt.toSet(items);
    }
}
