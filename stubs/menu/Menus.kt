// appcompat menu internals (MenuBuilder, SubMenuBuilder, MenuItemImpl, MenuBuilder.Callback, MenuPresenter.Callback,
// CascadingMenuPopup and its CascadingMenuInfo) under the names app/license/LicenseStore.kt uses. appcompat is not in
// the build; these carry only the members that file calls.
package menu

import android.os.Handler
import android.view.MenuItem

interface MenuBuilder {
    fun getRootMenu(): MenuBuilder
    fun close(closeAllMenus: Boolean)
    fun performItemAction(item: MenuItem, flags: Int): Boolean
}

interface SubMenuBuilder : MenuBuilder {
    val parentMenu: MenuBuilder
    val item: MenuItem?
}

interface MenuItemImpl : MenuItem

interface MenuBuilderCallback {
    fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean
    fun onMenuModeChange(menu: MenuBuilder)
}

interface MenuPresenterCallback {
    fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean)
    fun onOpenSubMenu(menu: MenuBuilder): Boolean
}

interface CascadingMenuInfo {
    val menu: MenuBuilder
}

interface CascadingMenuPopup {
    val subMenuHoverHandler: Handler
    val showingMenus: List<Any>
}
