/*
 * Holds a default kind constant, and initializing the class also runs one extra call.
 */
package app.flow.sharing;

public abstract class FlowDefaults {
    public static final int DEFAULT_KIND;

    static {
        DEFAULT_KIND = 0;
        J5.a_2.h("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Integer.MAX_VALUE);
    }
}
