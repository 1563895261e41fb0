// Shrunk androidx.compose.ui.node.GlobalPositionAwareModifierNode: k = onGloballyPositioned; the real callback hands the
// coordinates it gets on, wrapped as C0.i0_2.
package C0

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.GlobalPositionAwareModifierNode

interface r_2 : GlobalPositionAwareModifierNode {
    fun k(coordinates: i0_2)

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) = k(i0_2(coordinates))
}
