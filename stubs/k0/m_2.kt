// Shrunk androidx.compose.ui.graphics.ColorFilter: the real filter, wrapped.
@file:Suppress("ClassName")

package k0

import androidx.compose.ui.graphics.ColorFilter

class m_2(@JvmField val real: ColorFilter) {
    override fun toString() = real.toString()
}
