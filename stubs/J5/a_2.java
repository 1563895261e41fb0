// Shrunk kotlinx.coroutines.internal.SystemPropsKt: h(name, default, min, max) = systemProp.
package J5;

import kotlinx.coroutines.internal.SystemPropsKt;

public final class a_2 {
    private a_2() {}

    public static int h(String name, int defaultValue, int minValue, int maxValue) {
        return SystemPropsKt.systemProp(name, defaultValue, minValue, maxValue);
    }
}
