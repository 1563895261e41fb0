// Shrunk kotlin.collections.EmptyMap (stdlib): j = EmptyMap.INSTANCE, the map emptyMap() returns.
package l5;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class g_2 {
    private g_2() {}

    public static final Map j = MapsKt.emptyMap();
}
