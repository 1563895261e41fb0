// Shrunk androidx.compose.ui.layout.Placeable (the real one, wrapped): j_2 = width, k = height, read as fields.
@file:Suppress("ClassName")

package A0

import androidx.compose.ui.layout.Placeable

class Q_2(@JvmField val real: Placeable) {
    @JvmField val j_2 = real.width
    @JvmField val k = real.height
}
