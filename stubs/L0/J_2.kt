// Shrunk name of androidx.compose.ui.text.TextStyle (a wrapper the Text adapter unwraps).
@file:Suppress("ClassName")

package L0

import androidx.compose.ui.text.TextStyle

class J_2(@JvmField val real: TextStyle) {
    override fun equals(other: Any?) = other is J_2 && other.real == real
    override fun hashCode() = real.hashCode()
}
