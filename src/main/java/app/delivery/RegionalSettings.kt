/*
 * Bundles country, currency, locale, phone prefix, separators and distance unit into one value.
 */
package app.delivery

/**
 * Every field is required here; LicenseState's default fills in Peru values such as PEN, es-PE and
 * '.' decimals.
 */
data class RegionalSettings(
    val countryCode: String,
    val countryName: String,
    val localeTag: String,
    val timezone: String,
    val operationalCurrency: String,
    val currencySymbol: String,
    val phoneCountryCode: String,
    val placesRegionCode: String,
    val geocodeRegionHint: String,
    val decimalSeparator: Char,
    val groupingSeparator: Char,
    val distanceUnit: String,
)
