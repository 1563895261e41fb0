// kotlin.collections.CollectionsKt.listOf(vararg) (stdlib) under the name the callers use.
package collections;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ListBuilders {
    private ListBuilders() {}

    public static <T> List<T> listOf(T[] items) {
        return CollectionsKt.listOf(items);
    }
}
