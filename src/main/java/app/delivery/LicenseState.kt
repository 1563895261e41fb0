/*
 * Carries the licence check result, update offer, plan list, payment details and regional defaults
 * as one immutable snapshot. Access comes from status alone: hasActiveAccess feeds
 * hasRequiredMode, and requiredMode only mirrors workMode. The defaults describe a check still
 * running (status CHECKING), so a freshly built instance grants no access.
 */
package app.delivery

data class LicenseState(
    val status: LicenseStatus = LicenseStatus.CHECKING,
    val userName: String = "",
    val phone: String = "",
    val plan: String = "",
    val workMode: WorkMode = WorkMode.DELIVERY_MOTORCYCLE,
    @JvmField val daysRemaining: Int = 0,
    val expiresAt: String = "",
    val message: String = "Comprobando licencia…",
    val updateUrl: String = "",
    val updateApkSha256: String = "",
    val updateApkSizeBytes: Long = 0,
    @JvmField val updateAvailable: Boolean = false,
    @JvmField val latestVersionName: String = "",
    val plans: List<LicensePlan> = emptyList(),
    val paymentInstructions: String = "",
    val supportContact: String = "",
    val googlePlacesUserKeyAllowed: Boolean = false,
    @JvmField val diagnosticDataCollectionAllowed: Boolean = false,
    val regional: RegionalSettings = RegionalSettings(
        countryCode = "PE",
        countryName = "Perú",
        localeTag = "es-PE",
        timezone = "America/Lima",
        operationalCurrency = "PEN",
        currencySymbol = "S/",
        phoneCountryCode = "+51",
        placesRegionCode = "PE",
        geocodeRegionHint = "Perú",
        decimalSeparator = '.',
        groupingSeparator = ',',
        distanceUnit = "km",
    ),
    val paymentMethods: List<String> = listOf("yape", "plin", "transfer", "cash"),
) {
    /**
     * ACTIVE, GRACE and OFFLINE grant access, while CHECKING and every other status deny it; a new
     * list is built on each read.
     */
    val hasActiveAccess: Boolean get() = status in listOf(LicenseStatus.ACTIVE, LicenseStatus.GRACE, LicenseStatus.OFFLINE)

    // ModeSyncCoroutine: a licence that grants access binds the profile to the work mode the server gave it (guess:
    // nothing else in the state names a required mode)
    val requiredMode: WorkMode get() = workMode

    /**
     * Returns hasActiveAccess unchanged, and workMode is never consulted.
     */
    fun hasRequiredMode(): Boolean = hasActiveAccess
}
