// Shrunk androidx.compose.ui.unit.IntSizeKt: a(width, height) = IntSize (packed).
package A3;

import androidx.compose.ui.unit.IntSizeKt;

public final class Y6 {
    private Y6() {}

    public static long a(int width, int height) {
        return IntSizeKt.IntSize(width, height);
    }
}
