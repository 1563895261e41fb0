// Shrunk material-icons getters (androidx.compose.material.icons.*Kt) and the icon caches the decompiled code fills
// itself (it draws those paths with q0.e_2 / I2.c_2); Z6 is TextUnitKt (b = n.sp). The names of the getters follow the
// alphabetical order of the icons; where the code neither names nor draws the icon, the one chosen fits the screen.
// The getters hand out the real ImageVector (hand-written Kotlin passes them to the real Icon); the caches hold q0.f_2.
@file:Suppress("ClassName")

package A3

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.AltRoute
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AddLocation
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.EditLocation
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.FileDownload
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.LocationOff
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.ui.graphics.vector.ImageVector
import q0.f_2

object Y4_2 { @JvmStatic fun a(): ImageVector = Icons.AutoMirrored.Filled.AltRoute }
object Z4_2 { @JvmStatic fun a(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack }
object k5_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.AddLocation }
object l5_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Assessment }
object m5 { @JvmStatic fun a(): ImageVector = Icons.Filled.BugReport }
object n5_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.CheckCircle }
object s5_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Delete }
object t5_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.EditLocation }
object w5_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.ExpandLess }
object x5_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.ExpandMore }
object y5 { @JvmStatic fun a(): ImageVector = Icons.Filled.FileDownload }
object E5_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Inventory }
object F5_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.LocationOff }
object G5_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Lock }
object S5_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.Search }
object W5_2 { @JvmStatic fun a(): ImageVector = Icons.Filled.SystemUpdate }

/** Cache of the AutoMirrored.Filled.ArrowForward icon that the caller builds. */
object a5_2 { @JvmField var a: f_2? = null }
/** Cache of the AutoMirrored.Filled.Chat icon that the caller builds. */
object b5_2 { @JvmField var a: f_2? = null }
/** Cache of the AutoMirrored.Filled.ExitToApp icon that the caller builds. */
object c5_2 { @JvmField var a: f_2? = null }
/** Cache of the Filled.PauseCircle icon that the caller builds. */
object J5_2 { @JvmField var a: f_2? = null }
/** Cache of the Filled.PhoneAndroid icon that the caller builds. */
object O5_2 { @JvmField var a: f_2? = null }
/** Cache of the Filled.PowerSettingsNew icon that the caller builds. */
object Q5_2 { @JvmField var a: f_2? = null }
/** Cache of the Filled.SpaceDashboard icon that the caller builds. */
object V5_2 { @JvmField var a: f_2? = null }
/** Cache of the Filled.Warning icon that the caller builds. */
object Y5_2 { @JvmField var a: f_2? = null }

/** n.sp packed: type 1 (sp) in bits 32-39, the float in the low 32 bits. */
object Z6 { @JvmStatic fun b(n: Int): Long = (1L shl 32) or (n.toFloat().toRawBits().toLong() and 0xFFFFFFFFL) }
