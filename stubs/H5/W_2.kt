// Shrunk kotlinx.coroutines.flow.SharingStarted.Companion: a(mask) = WhileSubscribed(5000), bit 1 = no stop timeout.
package H5

import kotlinx.coroutines.flow.SharingStarted

object W_2 {
    @JvmStatic
    fun a(mask: Int): SharingStarted = SharingStarted.WhileSubscribed(if (mask and 1 != 0) 0L else 5_000L)
}
