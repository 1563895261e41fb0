// Shrunk androidx.compose.ui.node.LayoutModifierNode: d = measure; Y/r = min/maxIntrinsicHeight, f0/y =
// min/maxIntrinsicWidth (which of each pair is min is a guess from the shrunk names; the copies call the matching
// A0.H_2 member either way). The real callbacks wrap what the runtime hands over and call the shrunk ones.
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package C0

import A0.H_2
import A0.J_2
import A0.K_2
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints

interface A_2 : LayoutModifierNode {
    fun d(scope: K_2, measurable: H_2, constraints: Long): J_2
    fun Y(scope: W_2, measurable: H_2, width: Int): Int
    fun r(scope: W_2, measurable: H_2, width: Int): Int
    fun f0(scope: W_2, measurable: H_2, height: Int): Int
    fun y(scope: W_2, measurable: H_2, height: Int): Int

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult =
        d(K_2(this), H_2(measurable), constraints.value)
    override fun IntrinsicMeasureScope.minIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int) =
        Y(W_2(this), H_2(measurable), width)
    override fun IntrinsicMeasureScope.maxIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int) =
        r(W_2(this), H_2(measurable), width)
    override fun IntrinsicMeasureScope.minIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int) =
        f0(W_2(this), H_2(measurable), height)
    override fun IntrinsicMeasureScope.maxIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int) =
        y(W_2(this), H_2(measurable), height)
}
