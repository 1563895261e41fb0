// Shrunk androidx.compose.ui.graphics.GraphicsContext: b = createGraphicsLayer, a = releaseGraphicsLayer (layers as
// n0.b_2); the real members hand on to the shrunk ones.
@file:Suppress("ClassName")

package k0

import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.graphics.layer.GraphicsLayer

interface A_2 : GraphicsContext {
    fun a(layer: n0.b_2)
    fun b(): n0.b_2

    override fun createGraphicsLayer() = b().real
    override fun releaseGraphicsLayer(layer: GraphicsLayer) = a(n0.b_2(layer))
}
