// Shrunk androidx.compose.ui.unit.Density.
@file:Suppress("ClassName")

package X0

import androidx.compose.ui.unit.Density

interface b_2 : Density
