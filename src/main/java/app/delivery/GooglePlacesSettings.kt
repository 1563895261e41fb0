/*
 * Holds the Google Places settings and derives two readiness flags from them.
 */
package app.delivery

data class GooglePlacesSettings(
    val enabled: Boolean = false,
    val apiKey: String = "",
    val geocodingApiValidated: Boolean = false,
    val approximateMultiOrderAutoOfferEnabled: Boolean = false,
) {
    val isConfigured: Boolean get() = enabled && apiKey.isNotBlank()
    /**
     * Needs all three switches true plus a non-blank key, and every default is false.
     */
    val isFullyEnabled: Boolean
        get() = isConfigured && geocodingApiValidated && approximateMultiOrderAutoOfferEnabled
}
