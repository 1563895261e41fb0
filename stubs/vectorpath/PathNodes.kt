// Compose ui-graphics PathParser node types under the names app/license/LicenseStore.kt uses: aliases of the real PathNode classes.
package vectorpath

import androidx.compose.ui.graphics.vector.PathNode

typealias MoveTo = PathNode.MoveTo
typealias RelativeMoveTo = PathNode.RelativeMoveTo
typealias LineTo = PathNode.LineTo
typealias RelativeLineTo = PathNode.RelativeLineTo
typealias HorizontalTo = PathNode.HorizontalTo
typealias RelativeHorizontalTo = PathNode.RelativeHorizontalTo
typealias VerticalTo = PathNode.VerticalTo
typealias RelativeVerticalTo = PathNode.RelativeVerticalTo
typealias CurveTo = PathNode.CurveTo
typealias RelativeCurveTo = PathNode.RelativeCurveTo
typealias ReflectiveCurveTo = PathNode.ReflectiveCurveTo
typealias RelativeReflectiveCurveTo = PathNode.RelativeReflectiveCurveTo
typealias QuadTo = PathNode.QuadTo
typealias RelativeQuadTo = PathNode.RelativeQuadTo
typealias ReflectiveQuadTo = PathNode.ReflectiveQuadTo
typealias RelativeReflectiveQuadTo = PathNode.RelativeReflectiveQuadTo
typealias ArcTo = PathNode.ArcTo
typealias RelativeArcTo = PathNode.RelativeArcTo
