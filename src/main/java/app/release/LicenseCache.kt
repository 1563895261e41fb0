/*
 * Holds a verified license result: status, user name and phone, plan, work mode, two permission
 * flags, regional formatting settings, payment methods, days left, the expiry, and three Long
 * timing values. verifiedWall and usableUntil are wall-clock times and verifiedElapsed is an
 * elapsed time, as the toString labels show.
 */
package app.release

data class LicenseCache(
    val status: String,
    val name: String,
    val phone: String,
    val plan: String,
    val workMode: String,
    val googlePlacesUserKeyAllowed: Boolean,
    val diagnosticDataCollectionAllowed: Boolean,
    val countryCode: String,
    val countryName: String,
    val localeTag: String,
    val timezone: String,
    val currency: String,
    val currencySymbol: String,
    val phoneCountryCode: String,
    val placesRegionCode: String,
    val geocodeRegionHint: String,
    val decimalSeparator: Char,
    val groupingSeparator: Char,
    val distanceUnit: String,
    val paymentMethods: List<String>,
    val days: Int,
    val expiresAt: String,
    val verifiedWall: Long,
    val usableUntil: Long,
    val verifiedElapsed: Long,
) {
    /**
     * The labels differ from the property names: name prints as userName, currency as
     * operationalCurrency, days as daysRemaining, and the times as lastVerifiedWallMillis,
     * usableUntilWallMillis and lastVerifiedElapsedMillis.
     */
    override fun toString(): String =
        "SecureLicenseCache(status=$status, userName=$name, phone=$phone, plan=$plan, " +
            "workMode=$workMode, googlePlacesUserKeyAllowed=$googlePlacesUserKeyAllowed, " +
            "diagnosticDataCollectionAllowed=$diagnosticDataCollectionAllowed, countryCode=$countryCode, " +
            "countryName=$countryName, localeTag=$localeTag, timezone=$timezone, " +
            "operationalCurrency=$currency, currencySymbol=$currencySymbol, " +
            "phoneCountryCode=$phoneCountryCode, placesRegionCode=$placesRegionCode, " +
            "geocodeRegionHint=$geocodeRegionHint, decimalSeparator=$decimalSeparator, " +
            "groupingSeparator=$groupingSeparator, distanceUnit=$distanceUnit, " +
            "paymentMethods=$paymentMethods, daysRemaining=$days, expiresAt=$expiresAt, " +
            "lastVerifiedWallMillis=$verifiedWall, usableUntilWallMillis=$usableUntil, " +
            "lastVerifiedElapsedMillis=$verifiedElapsed)"
}
