// appcompat widget internals (ActionMenuPresenter, MenuItemHoverListener, the list popup's position listener, Toolbar's
// menu-click listener) under the names app/license/LicenseStore.kt uses. appcompat is not in the build; these carry
// only the members that file calls.
package widget

import menu.MenuBuilder
import menu.MenuItemImpl
import menu.MenuPresenterCallback

interface ActionMenuPresenter {
    val menu: MenuBuilder?
    val callback: MenuPresenterCallback?
}

interface MenuItemHoverListener {
    fun onItemHoverEnter(menu: MenuBuilder, item: MenuItemImpl)
    fun onItemHoverExit(menu: MenuBuilder, item: MenuItemImpl)
}

interface PositionListener {
    fun onPositionChanged(position: Int)
}

interface ToolbarMenuClickListener {
    val toolbar: Toolbar

    interface Toolbar {
        val mMenuHostHelper: MenuHostHelper
        val mOnMenuItemClickListener: Any?
    }

    interface MenuHostHelper {
        val mMenuProviders: Iterable<Any>
    }
}
