// coordinatorlayout's CoordinatorLayout, only the inset fields app/license/LicenseStore.kt touches (coordinatorlayout is
// not in the build); the rest is the platform ViewGroup.
package androidx.coordinatorlayout.widget

import android.content.Context
import android.view.ViewGroup
import viewcompat.WindowInsetsCompat

abstract class CoordinatorLayout(context: Context) : ViewGroup(context) {
    @JvmField var mLastInsets: WindowInsetsCompat? = null
    @JvmField var mDrawStatusBarBackground: Boolean = false
}
