// Shrunk androidx.compose.ui.layout.MeasureScope (the real one, wrapped): O = layout.
@file:Suppress("ClassName")

package A0

import C0.W_2
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

class K_2(private val real: MeasureScope) : W_2(real), MeasureScope {
    fun O(width: Int, height: Int, alignmentLines: Map<AlignmentLine, Int>, placementBlock: Placeable.PlacementScope.() -> Unit) =
        J_2(real.layout(width, height, alignmentLines, placementBlock))
}
