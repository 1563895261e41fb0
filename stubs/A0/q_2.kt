// Shrunk androidx.compose.ui.layout.LayoutCoordinates (a wrapper of the real one).
@file:Suppress("ClassName")

package A0

import androidx.compose.ui.layout.LayoutCoordinates

class q_2(@JvmField val real: LayoutCoordinates)
