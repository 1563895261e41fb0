// Shrunk androidx.compose.ui.text.font.FontWeight.Companion: n Medium, o SemiBold, p Bold.
@file:Suppress("ClassName")

package Q0

import androidx.compose.ui.text.font.FontWeight

object k_2 {
    @JvmField val n = FontWeight.Medium
    @JvmField val o = FontWeight.SemiBold
    @JvmField val p = FontWeight.Bold
}
