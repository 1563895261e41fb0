// Shrunk firebase-encoders descriptor helpers (not served here): n(type, property) = the property map of one
// annotation; e(properties, tag) = the field descriptor of those properties at the given tag.
package A;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class V_2 {
    private V_2() {}

    public static Map<Class<?>, Object> n(Class<?> type, Object property) {
        return Collections.singletonMap(type, property);
    }

    public static w.b0_2 e(Map<Class<?>, Object> properties, int tag) {
        Map<Class<?>, Object> tagged = new HashMap<>(properties);
        tagged.put(Integer.class, tag);
        return w.b0_2.f(tagged);
    }
}
