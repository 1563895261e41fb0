// appcompat's ActionMenuView, only the two listener fields app/license/LicenseStore.kt reads. appcompat is not in the build.
package androidx.appcompat.widget

import menu.MenuBuilderCallback

interface ActionMenuView {
    val mOnMenuItemClickListener: Any?
    val mMenuBuilderCallback: MenuBuilderCallback?
}
