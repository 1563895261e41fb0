// Shrunk androidx.compose.foundation.text.LegacyTextFieldState (Compose-internal; a wrapper of the real one):
// c layout coordinates, e/f set the selection/deletion preview highlight range (packed TextRange).
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PROPERTY_TYPE")

package G

import androidx.compose.foundation.text.LegacyTextFieldState

class c0_2(@JvmField val real: LegacyTextFieldState) {
    fun c(): A0.q_2? = real.layoutCoordinates?.let { A0.q_2(it) }
    fun e(range: Long) { real.selectionPreviewHighlightRange = L0.I_2.unpack(range) }
    fun f(range: Long) { real.deletionPreviewHighlightRange = L0.I_2.unpack(range) }
}
