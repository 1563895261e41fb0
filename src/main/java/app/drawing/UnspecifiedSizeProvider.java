/*
 * Singleton DensitySizeProvider with fixed answers: UNIT_SIZE (built from 1.0f and 1.0f) as
 * density, the unspecified packed size, and left-to-right direction.
 */
package app.drawing;

import X0.k_2;

public final class UnspecifiedSizeProvider implements DensitySizeProvider {
    public static final UnspecifiedSizeProvider INSTANCE = new UnspecifiedSizeProvider();
    /**
     * Shared, so every getDensity call returns the same object.
     */
    public static final X0.c_2 UNIT_SIZE = new X0.c_2(1.0f, 1.0f);

    @Override
    public final X0.b_2 getDensity() {
        return UNIT_SIZE;
    }

    @Override
    public final long getSize() {
        // Both packed halves are NaN: no size is specified.
        return 9205357640488583168L;
    }

    @Override
    public final k_2 getLayoutDirection() {
        return k_2.Ltr;
    }
}
