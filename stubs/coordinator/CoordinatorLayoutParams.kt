// coordinatorlayout's CoordinatorLayout.LayoutParams, only the behavior that app/license/LicenseStore.kt reads.
package coordinator

interface CoordinatorLayoutParams {
    val behavior: Any?
}
