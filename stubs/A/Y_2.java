// Shrunk androidx.compose.foundation.layout.RowKt: a = rowMeasurePolicy.
package A;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class Y_2 {
    private Y_2() {}

    public static MeasurePolicy a(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, R.p composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer.c, changed);
    }
}
