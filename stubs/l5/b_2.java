// Shrunk kotlin.collections.CollectionsKt (stdlib): b = build(ListBuilder), h = listOf(vararg), m = throwIndexOverflow().
package l5;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class b_2 {
    private b_2() {}

    public static <E> List<E> b(List<E> builder) {
        return CollectionsKt.build(builder);
    }

    public static <T> List<T> h(T[] items) {
        return CollectionsKt.listOf(items);
    }

    public static void m() {
        CollectionsKt.throwIndexOverflow();
    }
}
