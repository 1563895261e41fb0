// Shrunk androidx.compose.foundation.shape.RoundedCornerShapeKt: b(dp) = RoundedCornerShape(dp.dp).
@file:Suppress("ClassName")

package F

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object f_2 {
    @JvmStatic fun b(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)
}
