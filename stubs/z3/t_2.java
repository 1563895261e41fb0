// Shrunk androidx.compose.ui.geometry.SizeKt: a(width, height) = Size (packed).
package z3;

import androidx.compose.ui.geometry.SizeKt;

public final class t_2 {
    private t_2() {}

    public static long a(float width, float height) {
        return SizeKt.Size(width, height);
    }
}
