/*
 * Holds a journey's id and its text fields used for matching.
 */
package app.accessibility.zoom

internal data class TerminalJourneyCandidate(
    internal val journeyId: String,
    internal val customerName: String,
    internal val origin: String,
    internal val destination: String,
    internal val notes: String
) {
    /**
     * Construction throws IllegalArgumentException for an empty or whitespace-only id.
     */
    init {
        require(journeyId.isNotBlank()) { "journeyId cannot be blank" }
    }
}
