// Shrunk androidx.compose.ui.node DrawModifierNode helper: j = invalidateDraw (FlowSource kind 4).
package C0

import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw

object g_2 {
    @JvmStatic
    fun j(node: Any) = (node as DrawModifierNode).invalidateDraw()
}
