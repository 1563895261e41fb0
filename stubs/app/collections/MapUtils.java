// kotlin.collections.CollectionsKt.removeAll(iterable, predicate) (stdlib) under the name the callers use.
package app.collections;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class MapUtils {
    private MapUtils() {}

    public static <T> boolean removeMatching(Iterable<? extends T> items, Function1<? super T, Boolean> predicate) {
        return CollectionsKt.removeAll((Iterable<T>) items, (Function1<T, Boolean>) predicate);
    }
}
