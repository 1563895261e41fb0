/*
 * Sets the builder's editor bounds info, using the same rectangle, converted by k0.K_2.C, as both
 * the editor and the handwriting bounds.
 */
package app.input;

import kotlin.jvm.JvmStatic;

public abstract class CursorAnchorInfoKt {
    @JvmStatic
    public static final android.view.inputmethod.CursorAnchorInfo.Builder applyEditorBounds(android.view.inputmethod.CursorAnchorInfo.Builder builder, j0.d_2 bounds) {
        return builder.setEditorBoundsInfo(app.input.PlatformApi.newEditorBoundsInfoBuilder()
                .setEditorBounds(k0.K_2.C(bounds))
                .setHandwritingBounds(k0.K_2.C(bounds))
                .build());
    }
}
