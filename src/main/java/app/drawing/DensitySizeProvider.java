/*
 * Supplies a density, a size packed into one long, and a layout direction.
 */
package app.drawing;

import X0.k_2;

public interface DensitySizeProvider {
    X0.b_2 getDensity();
    long getSize();
    k_2 getLayoutDirection();
}
