// Shrunk firebase-encoders FieldDescriptor (not served here): a field's properties, keyed by annotation type;
// f(properties) builds one.
package w;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class b0_2 {
    public final Map<Class<?>, Object> properties;

    private b0_2(Map<Class<?>, Object> properties) {
        this.properties = Collections.unmodifiableMap(new HashMap<>(properties));
    }

    public static b0_2 f(Map<Class<?>, Object> properties) {
        return new b0_2(properties);
    }
}
