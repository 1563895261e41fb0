// Shrunk androidx.compose.ui.node.DrawModifierNode: e(scope) = draw; the real draw callback wraps its scope in C0.L.
@file:Suppress("ClassName")

package C0

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

interface q_2 : DrawModifierNode {
    fun e(scope: L)

    override fun ContentDrawScope.draw() = e(L(this))
}
