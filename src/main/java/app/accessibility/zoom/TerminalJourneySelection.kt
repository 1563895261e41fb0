/*
 * Chosen journey with its score, the runner-up score if any, and matched fields.
 */
package app.accessibility.zoom

internal data class TerminalJourneySelection(
    internal val journeyId: String,
    internal val score: Double,
    internal val runnerUpScore: Double?,
    internal val matchedFields: LinkedHashSet<String>
)
