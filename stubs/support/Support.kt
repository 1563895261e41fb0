// appcompat CascadingMenuPopup's delayed sub-menu hover runnable, and Volley's optional post-delivery runnable, under the
// names app/license/LicenseStore.kt uses. Neither library is in the build.
package support

import android.view.MenuItem
import menu.CascadingMenuInfo
import menu.MenuBuilder

typealias DeliveryMarker = Runnable

class SubmenuHoverRunnable(
    private val owner: Any,
    private val next: CascadingMenuInfo?,
    private val item: MenuItem,
    private val menu: MenuBuilder,
) : Runnable {
    override fun run() {
        // As in appcompat: close the menu shown after the hovered one, then open the item's sub-menu
        // without closing (FLAG_PERFORM_NO_CLOSE = 4).
        next?.menu?.close(false)
        if (item.isEnabled && item.hasSubMenu()) menu.performItemAction(item, 4)
    }
}
