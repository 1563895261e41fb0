// androidx.compose.foundation.interaction types under their shrunk names (FlowSource kinds 3, 4 and
// its last kind: merged Compose ripple and interaction collectors that nothing in this app creates).
package z

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction

typealias i = Interaction
typealias l_2 = PressInteraction.Press
typealias m_2 = PressInteraction.Release
typealias k_2 = PressInteraction.Cancel
typealias n_2 = PressInteraction

/** The start and end of an interaction that FlowSource's last kind (a merged isFocused/isHovered collector) tracks. */
class d_2 : Interaction

class e_2(@JvmField val a: d_2) : Interaction
