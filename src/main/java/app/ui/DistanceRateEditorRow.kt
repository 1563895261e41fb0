/*
 * Holds one editable distance band as raw text and checks it by parsing both fields as decimals.
 */
package app.ui

data class DistanceRateEditorRow(
    val fromKm: String,
    val ratePerKm: String
) {
    fun isValid(): Boolean {
        val from = AppActions.parseDecimal(fromKm)
        val rate = AppActions.parseDecimal(ratePerKm)
        // The start may be zero, but the rate must be strictly positive.
        return from != null && from >= 0.0 && rate != null && rate > 0.0
    }
}
