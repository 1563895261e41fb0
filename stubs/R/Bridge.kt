// Adapter helper for R.d_2.B: the real Updater.set (a mangled name that Java cannot call).
@file:Suppress("UNCHECKED_CAST")

package R

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

object Bridge {
    @JvmStatic fun set(c: Composer, value: Any?, block: Function2<*, *, *>) =
        Updater<Any?>(c).set(value, block as Any?.(Any?) -> Unit)
}
