/*
 * Carries the added distance, per-key delay minutes, pickup backtracking distance and rejection
 * reasons for one evaluated route insertion.
 */
package app.accessibility.zoom

import app.delivery.InsertionRejectReason

data class InsertionMetrics(
    val additionalDistanceKm: Double,
    val activeDelayMinutes: Map<String, Double>,
    val pickupBacktrackingKm: Double,
    val rejectionReasons: Set<InsertionRejectReason>
)
