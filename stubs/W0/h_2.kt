// Shrunk androidx.compose.ui.text.style.ResolvedTextDirection (a wrapper of the real enum value).
@file:Suppress("ClassName")

package W0

import androidx.compose.ui.text.style.ResolvedTextDirection

class h_2(@JvmField val real: ResolvedTextDirection) {
    override fun equals(other: Any?) = other is h_2 && other.real == real
    override fun hashCode() = real.hashCode()
}
