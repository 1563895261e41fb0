// Shrunk androidx.compose.ui.layout.MeasureResult: a real result under the shrunk type.
@file:Suppress("ClassName")

package A0

import androidx.compose.ui.layout.MeasureResult

class J_2(real: MeasureResult) : MeasureResult by real
