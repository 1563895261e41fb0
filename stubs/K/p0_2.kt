// Shrunk androidx.compose.foundation.text.selection.TextFieldSelectionManager (Compose-internal; a wrapper of the
// real one): d its text field state (taken when wrapped), i handle position (packed Offset), j value (b = selection).
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PROPERTY_TYPE")

package K

import androidx.compose.foundation.text.selection.TextFieldSelectionManager

class p0_2(@JvmField val real: TextFieldSelectionManager) {
    @JvmField var d: G.c0_2? = real.state?.let { G.c0_2(it) }

    fun i(isStartHandle: Boolean): Long = c0_2.pack(real.getHandlePosition(isStartHandle))
    fun j() = Value(L0.I_2.pack(real.value.selection))

    /** TextFieldValue as read here: b = selection. */
    class Value(@JvmField val b: Long)
}
