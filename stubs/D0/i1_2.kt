// Shrunk androidx.compose.ui.platform.ViewConfiguration: the real one under the shrunk type.
@file:Suppress("ClassName")

package D0

import androidx.compose.ui.platform.ViewConfiguration

class i1_2(@JvmField val real: ViewConfiguration)
