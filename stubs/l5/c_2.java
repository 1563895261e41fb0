// Shrunk kotlin.collections.CollectionsKt (stdlib): n = collectionSizeOrDefault(iterable, 10).
package l5;

import kotlin.collections.CollectionsKt;

public final class c_2 {
    private c_2() {}

    public static int n(Iterable<?> items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
