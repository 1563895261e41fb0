// The lazy word-snapped anchor of SelectionAdjustment's updateSelectionBoundary: hands on to the real (file-private)
// snapToWordBoundary through its public synthetic accessor, which javac does not show, so it is looked up by name.
package K;

import androidx.compose.foundation.text.selection.SelectableInfo;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionAdjustmentKt;
import java.lang.reflect.Method;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class u_2 implements Function0<q_2> {
    private static Method snap;

    private final p info;
    private final int offset;
    private final int otherOffset;
    private final M layout;
    private final Lazy<Integer> line;

    public u_2(p info, int offset, int otherOffset, M layout, Lazy<Integer> line) {
        this.info = info;
        this.offset = offset;
        this.otherOffset = otherOffset;
        this.layout = layout;
        this.line = line;
    }

    @Override
    public q_2 invoke() {
        try {
            if (snap == null) {
                snap = SelectionAdjustmentKt.class.getMethod("access$snapToWordBoundary", SelectableInfo.class,
                        int.class, int.class, int.class, boolean.class, boolean.class);
            }
            return new q_2((Selection.AnchorInfo) snap.invoke(null, info.real, line.getValue(), offset, otherOffset,
                    layout.b(), layout.m() == 1));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
