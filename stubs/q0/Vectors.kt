// Shrunk androidx.compose.ui.graphics.vector names: q0.f_2 ImageVector, q0.e_2 ImageVector.Builder (a = addPath,
// b = build), q0.I_2.a EmptyPath.
@file:Suppress("ClassName")

package q0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.Dp

class f_2(@JvmField val v: ImageVector) {
    override fun equals(other: Any?) = other is f_2 && other.v == v
    override fun hashCode() = v.hashCode()
}

/** Builder(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor, tintBlendMode, autoMirror); mask bit 5 = default tint. */
class e_2(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float, tint: Long,
          @Suppress("UNUSED_PARAMETER") blendMode: Int, autoMirror: Boolean, default: Int) {
    /**
     * The blendMode argument is ignored, so every vector gets the real Builder's default tint
     * blend mode rather than the one passed.
     */
    @JvmField val real = ImageVector.Builder(name, Dp(width), Dp(height), viewportWidth, viewportHeight,
        if (default and 32 != 0) Color.Unspecified else Color(tint.toULong()), autoMirror = autoMirror)

    fun b(): f_2 = f_2(real.build())

    companion object {
        @JvmStatic fun a(builder: e_2, nodes: List<PathNode>, fill: k0.S_2?) {
            builder.real.addPath(nodes, fill = fill?.real)
        }
    }
}

object I_2 { @JvmField val a: List<PathNode> = androidx.compose.ui.graphics.vector.EmptyPath }
