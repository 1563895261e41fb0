// Shrunk androidx.compose.foundation.text names: G.a0_2 KeyboardActions, G.b0_2 KeyboardOptions (wrappers of the real ones).
@file:Suppress("ClassName")

package G

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions

class a0_2(@JvmField val real: KeyboardActions) {
    override fun equals(other: Any?) = other is a0_2 && other.real == real
    override fun hashCode() = real.hashCode()
}

class b0_2(@JvmField val real: KeyboardOptions) {
    override fun equals(other: Any?) = other is b0_2 && other.real == real
    override fun hashCode() = real.hashCode()
}
