// appcompat ToolbarActionBar's menu-click listener (its owner bar, that bar's window-callback wrapper and the wrapped
// Window.Callback) under the name app/license/LicenseStore.kt uses. appcompat is not in the build.
package actionbar

import android.view.Window

interface SessionRepository {
    val owner: Owner

    interface Owner {
        val windowCallback: WindowCallback
    }

    interface WindowCallback {
        val wrapped: Window.Callback
    }
}
