// Shrunk androidx.compose.ui.graphics.drawscope.ContentDrawScope: the real scope the runtime hands to a draw node,
// wrapped; a = drawContent, j = drawContext.
@file:Suppress("ClassName")

package C0

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class L(@JvmField val real: ContentDrawScope) : ContentDrawScope by real {
    @JvmField val j = m0.c_2(real.drawContext)

    fun a() = real.drawContent()
}
