// Shrunk androidx.compose.foundation.text.TextDragObserver (Compose-internal interface).
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PROPERTY_TYPE")

package G

import androidx.compose.foundation.text.TextDragObserver

interface l0_2 : TextDragObserver
