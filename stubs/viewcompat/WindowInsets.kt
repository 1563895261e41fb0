// androidx.core's OnApplyWindowInsetsListener and WindowInsetsCompat (with its package-private Impl) under the names
// app/license/LicenseStore.kt uses; only the members it calls.
package viewcompat

import android.view.View

interface OnApplyWindowInsetsListener {
    fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
}

interface WindowInsetsCompat {
    fun getSystemWindowInsetTop(): Int
    val impl: Impl

    interface Impl {
        fun isConsumed(): Boolean
    }
}
