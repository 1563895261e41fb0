// Shrunk androidx.compose.ui.unit.DensityImpl (internal in Compose): the real Density(density, fontScale) under the
// shrunk type.
@file:Suppress("ClassName")

package X0

import androidx.compose.ui.unit.Density

class c_2(density: Float, fontScale: Float) : b_2, Density by Density(density, fontScale)
