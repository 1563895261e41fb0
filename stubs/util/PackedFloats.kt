// Compose ui-util packFloats under the name app/license/LicenseStore.kt uses.
package util

import androidx.compose.ui.util.packFloats

object PackedFloats {
    @JvmStatic fun pack(first: Float, second: Float): Long = packFloats(first, second)
}
