package app.ui

import app.delivery.AnchorDelivery
import app.delivery.DeliveryRoutePlan
import app.delivery.GooglePlacesSettings
import app.delivery.LicenseState
import app.delivery.OptimizedDeliveryRoute
import app.delivery.RegionalSettings
import app.delivery.SharedLocation
import app.delivery.TechnicalEvent
import com.rutarentable.app.RutaRentableApplication
import R.emit

/** The screens' shared actions and pieces; Java calls them as static members. */
object AppActions {
    /**
     * Runs when the driver starts the update download (the download button's first step): records
     * which version was asked for and whether the installed one is still allowed.
     */
    @JvmStatic
    fun openUpdate(application: RutaRentableApplication, license: LicenseState, mandatory: Boolean) {
        application.saveEvent(
            TechnicalEvent(
                timestampMillis = System.currentTimeMillis(),
                screen = "APP_UPDATE",
                code = if (mandatory) "APP_UPDATE_MANDATORY_DOWNLOAD" else "APP_UPDATE_OPTIONAL_DOWNLOAD",
                message = "El usuario inició la descarga de la actualización",
                metadata = mapOf("latestVersionName" to license.latestVersionName),
            )
        )
    }

    /**
     * The ROUTE section: the planned stops and the new-order form (RoutePlannerContent). onSelect
     * resolves a typed address, onDismiss marks a stop, onRemove saves an order (the form's save is hidden without it); the other slots are
     * the planner's map, settings and sharing actions, not shown here. Recomposes through FormAction.
     */
    @JvmStatic
    fun RoutePlannerScreen(
        ride: DeliveryRoutePlan, optimizedRoute: OptimizedDeliveryRoute, location: SharedLocation?, licenseState: LicenseState,
        onLocate: () -> Any?, onMap: (Any?, Any?) -> Any?, onSelect: (Any?, Any?, Any?) -> Any?, onToggle: (Any?, Any?, Any?, Any?) -> Any?,
        onView: () -> Any?, onCheck: () -> Any?, onDismiss: (Any?, Any?, Any?) -> Any?, onUpdate: (Any?, Any?) -> Any?,
        onRemove: ((Any?, Any?, Any?) -> Any?)?, onCancel: (Any?) -> Any?, onClear: (Any?, Any?) -> Any?, onMessage: (Any?) -> Any?,
        onSubmit: () -> Any?, onPhone: (Any?) -> Any?, enabled: Boolean, regionalSettings: RegionalSettings?, searchText: String?,
        placesSettings: GooglePlacesSettings?, onSettingsChange: (Any?) -> Any?, onRegionChange: (Any?) -> Any?,
        onPlacesChange: (Any?) -> Any?, onOpenSettings: () -> Any?, onModeChange: (Any?) -> Any?, onClose: () -> Any?,
        composer: R.p, changed: Int,
    ) {
        val c = composer.W(-1_602_911_016)
        c.emit { RoutePlannerContent(ride, optimizedRoute, { a, b, r -> onSelect(a, b, r) }, { a, b, r -> onDismiss(a, b, r) }, onRemove?.let { save -> { a, b, r -> save(a, b, r) } }) }
        c.t()?.d = FormAction(ride, optimizedRoute, location, licenseState, onLocate, onMap, onSelect, onToggle, onView, onCheck, onDismiss, onUpdate, onRemove, onCancel, onClear, onMessage, onSubmit, onPhone, enabled, regionalSettings, searchText, placesSettings, onSettingsChange, onRegionChange, onPlacesChange, onOpenSettings, onModeChange, onClose, changed)
    }

    /**
     * The ANCHOR section: the single delivery and its fields (EditDeliveryContent); onConfirm gets
     * the edited delivery, onDismiss closes; content is drawn above the fields. Recomposes through
     * ComposeSheetAction.
     */
    @JvmStatic
    fun EditDeliverySheet(
        rideInfo: AnchorDelivery, title: String, licenseState: LicenseState, onSelect: (Any?) -> Any?, onCancel: (Any?) -> Any?,
        onDismiss: () -> Any?, onConfirm: (Any?) -> Any?, content: (Any?, Any?) -> Any?, onBack: () -> Any?, onRequestSelect: () -> Any?,
        composer: R.p, changed: Int,
    ) {
        val c = composer.W(1_187_225_611)
        c.emit { EditDeliveryContent(rideInfo, title, { onConfirm(it) }, { onDismiss() }, content) }
        c.t()?.d = ComposeSheetAction(rideInfo, title, licenseState, onSelect, onCancel, onDismiss, onConfirm, content, onBack, onRequestSelect, changed)
    }
}
