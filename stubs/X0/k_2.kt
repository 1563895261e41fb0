// Shrunk androidx.compose.ui.unit.LayoutDirection. The real enum is final, so this is its own enum with the same
// constants, each naming its real one.
@file:Suppress("ClassName")

package X0

import androidx.compose.ui.unit.LayoutDirection

enum class k_2(@JvmField val real: LayoutDirection) { Ltr(LayoutDirection.Ltr), Rtl(LayoutDirection.Rtl) }
