// Shrunk R8-merged layout lambda class of androidx.compose.foundation.layout / ui (placement blocks), picked by id:
// 9 = { (placeable as A0.Q_2).placeRelative(0, 0) } (PainterNode.measure). Other ids are not written.
@file:Suppress("ClassName")

package A

import A0.Q_2
import androidx.compose.ui.layout.Placeable

class A_2(private val captured: Any?, private val id: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) = when (id) {
        9 -> with(scope as Placeable.PlacementScope) { (captured as Q_2).real.placeRelative(0, 0) }
        else -> error("A.A_2 lambda $id is not written")
    }
}
