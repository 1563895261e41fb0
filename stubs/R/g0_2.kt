// Shrunk androidx.compose.runtime.MutableFloatState: a real mutableFloatStateOf(value) under the shrunk name.
@file:Suppress("ClassName")

package R

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

class g0_2(value: Float) : MutableFloatState by mutableFloatStateOf(value)
