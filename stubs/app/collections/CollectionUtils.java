// kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10) (stdlib) under the name the callers use.
package app.collections;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    private CollectionUtils() {}

    public static int capacityOf(Iterable<?> items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
