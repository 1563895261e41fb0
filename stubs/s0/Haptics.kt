// Shrunk androidx.compose.ui.hapticfeedback names: s0.a_2 HapticFeedback, s0.b_2 the platform one, whose a(type)
// is performHapticFeedback (0 = LongPress).
@file:Suppress("ClassName")

package s0

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

interface a_2 : HapticFeedback

/** Wraps the real HapticFeedback (LocalHapticFeedback.current). */
class b_2(private val real: HapticFeedback) : a_2, HapticFeedback by real {
    fun a(type: Int) = real.performHapticFeedback(if (type == 0) HapticFeedbackType.LongPress else HapticFeedbackType.TextHandleMove)
    override fun equals(other: Any?) = other is b_2 && other.real == real
    override fun hashCode() = real.hashCode()
}
