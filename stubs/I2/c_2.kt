// Shrunk name of androidx.compose.ui.graphics.vector.PathBuilder; j_2 is its node list.
@file:Suppress("ClassName")

package I2

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

class c_2(@Suppress("UNUSED_PARAMETER") mergeId: Int) {
    private val real = PathBuilder()
    @JvmField val j_2: List<PathNode> = real.nodes
    fun b() { real.close() }
    fun c(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { real.curveTo(x1, y1, x2, y2, x3, y3) }
    fun d(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { real.curveToRelative(x1, y1, x2, y2, x3, y3) }
    fun g(x: Float) { real.horizontalLineTo(x) }
    fun h(dx: Float) { real.horizontalLineToRelative(dx) }
    fun i(x: Float, y: Float) { real.lineTo(x, y) }
    fun j(dx: Float, dy: Float) { real.lineToRelative(dx, dy) }
    fun k(x: Float, y: Float) { real.moveTo(x, y) }
    fun l(x1: Float, y1: Float, x2: Float, y2: Float) { real.reflectiveCurveTo(x1, y1, x2, y2) }
    fun m(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { real.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }
    fun o(y: Float) { real.verticalLineTo(y) }
    fun p(dy: Float) { real.verticalLineToRelative(dy) }
}
