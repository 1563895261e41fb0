// Material icon getter (androidx.compose.material.icons, material-icons-extended) under the name RideCardContent2 uses:
// the eye of the Google API usage card's title.
package app.compose.core

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.ui.graphics.vector.ImageVector

object VisibilityIcons {
    fun visibility(): ImageVector = Icons.Filled.Visibility
}
