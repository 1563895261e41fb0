// Compose ui-graphics FastFloatParser tables (powers of ten, 64-bit mantissas) under the name app/license/LicenseStore.kt uses.
package vectorpath;

import androidx.compose.ui.graphics.vector.FastFloatParserKt;

public final class FloatTables {
    public static final float[] powersOfTen = FastFloatParserKt.getPowersOfTen();
    public static final long[] mantissas = FastFloatParserKt.getMantissa64();

    private FloatTables() {}
}
