// Shrunk androidx.compose.ui.platform function holder of type (() -> Unit) -> Unit (the owner's "run these changes
// later" listener); hands invoke on to the real function it wraps.
@file:Suppress("ClassName")

package D0

class s_2(private val real: (() -> Unit) -> Unit) : (() -> Unit) -> Unit by real
