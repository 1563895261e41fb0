/*
 * Stores a received location's raw text beside its label; url and point may be null.
 */
package app.delivery

data class SharedLocation(
    val rawText: String,
    val label: String,
    val url: String?,
    val point: GeoPoint?,
    val receivedAtMillis: Long
)
