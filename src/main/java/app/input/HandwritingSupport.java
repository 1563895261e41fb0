/*
 * Declares on EditorInfo which handwriting gestures the editor accepts (seven types) and which of
 * them also support preview.
 */
package app.input;

import android.view.inputmethod.DeleteGesture;
import android.view.inputmethod.DeleteRangeGesture;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InsertGesture;
import android.view.inputmethod.JoinOrSplitGesture;
import android.view.inputmethod.RemoveSpaceGesture;
import android.view.inputmethod.SelectGesture;
import android.view.inputmethod.SelectRangeGesture;

public final class HandwritingSupport {
    public static final HandwritingSupport INSTANCE = new HandwritingSupport();

    public final void setHandwritingGestures(EditorInfo outAttrs) {
        outAttrs.setSupportedHandwritingGestures(l5.b_2.h(new Class[]{SelectGesture.class, DeleteGesture.class, SelectRangeGesture.class, DeleteRangeGesture.class, JoinOrSplitGesture.class, InsertGesture.class, RemoveSpaceGesture.class}));
        // The preview list is a four-type subset of the supported list above.
        outAttrs.setSupportedHandwritingGesturePreviews(kotlin.collections.c_2.A(new Class[]{SelectGesture.class, DeleteGesture.class, SelectRangeGesture.class, DeleteRangeGesture.class}));
    }
}
