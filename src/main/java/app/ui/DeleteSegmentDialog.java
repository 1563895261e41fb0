package app.ui;

import A3.s5_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeleteSegmentDialog implements Function2 {
    public final int segmentIndex;

    public DeleteSegmentDialog(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    /**
     * segmentIndex is zero-based and the label gets segmentIndex + 1 after the "Eliminar tramo "
     * prefix. For example, index 0 gives 1.
     */
    public Object invoke(Object p1, Object p2) {
        R.p composer = (R.p) p1;
        if (((((Number) p2).intValue() & 3) == 2) && composer.B()) {
            composer.P();
        } else {
           O.h0_2.a(s5_2.a(), androidx.recyclerview.widget.j.i(segmentIndex + 1, "Eliminar tramo "), null, 0L, composer, 0, 12);
        }
        return Unit.INSTANCE;
    }
}
