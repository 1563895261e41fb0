// Shrunk androidx.compose.ui.layout.Measurable (the real one, wrapped): a = measure; d/d0 = min/maxIntrinsicHeight,
// X/Z = min/maxIntrinsicWidth (paired with C0.A_2's Y/r and f0/y).
@file:Suppress("ClassName")

package A0

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

class H_2(@JvmField val real: IntrinsicMeasurable) {
    fun a(constraints: Long) = Q_2((real as Measurable).measure(Constraints(constraints)))
    fun d(width: Int) = real.minIntrinsicHeight(width)
    fun d0(width: Int) = real.maxIntrinsicHeight(width)
    fun X(height: Int) = real.minIntrinsicWidth(height)
    fun Z(height: Int) = real.maxIntrinsicWidth(height)
}
