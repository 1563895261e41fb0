// Shrunk androidx.compose.ui.internal.InlineClassHelperKt: b(message) = throwIllegalStateException.
package z3;

import androidx.compose.ui.internal.InlineClassHelperKt;

public final class x3_2 {
    private x3_2() {}

    public static void b(String message) {
        InlineClassHelperKt.throwIllegalStateException(message);
    }
}
