// Shrunk R8 outline of the platform CursorAnchorInfo.Builder.addVisibleLineBounds (API 34) that Compose's
// CursorAnchorInfoApi34Helper calls.
package D0;

import android.view.inputmethod.CursorAnchorInfo;

public final class r0_2 {
    private r0_2() {}

    public static CursorAnchorInfo.Builder n(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        return builder.addVisibleLineBounds(left, top, right, bottom);
    }
}
