/*
 * Pairs a signature string with the millisecond time it was inspected.
 */
package app.accessibility.zoom

internal data class DetailInspectionObservation(
    internal val signature: String,
    internal val inspectedAtMillis: Long
)
