// Shrunk kotlin.collections.MapsKt (stdlib): b = mapOf(pair).
package l5;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class i {
    private i() {}

    public static <K, V> Map<K, V> b(Pair<? extends K, ? extends V> pair) {
        return MapsKt.mapOf(pair);
    }
}
