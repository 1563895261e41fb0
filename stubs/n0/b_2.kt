// Shrunk androidx.compose.ui.graphics.layer.GraphicsLayer: the real (final) layer, wrapped.
@file:Suppress("ClassName")

package n0

import androidx.compose.ui.graphics.layer.GraphicsLayer

class b_2(@JvmField val real: GraphicsLayer) {
    override fun equals(other: Any?) = other is b_2 && other.real === real
    override fun hashCode() = System.identityHashCode(real)
}
