/*
 * Pairs a journey id with its score and the fields that matched, kept in insertion order.
 */
package app.accessibility.zoom

internal data class ScoredCandidate(
    internal val journeyId: String,
    @JvmField internal val score: Double,
    internal val matchedFields: LinkedHashSet<String>
)
