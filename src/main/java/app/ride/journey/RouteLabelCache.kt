package app.ride.journey

import app.delivery.TechnicalEvent

/**
 * Keeps labels of the form "INDRIVE NN" keyed by request id.
 */
class RouteLabelCache(kind: Int) {
    // Kind 4 keeps the entries in access order; every other kind keeps insertion order.
    val labels: LinkedHashMap<Int, String> = when (kind) {
        4 -> LinkedHashMap(0, 0.75f, true)
        else -> LinkedHashMap()
    }

    /**
     * Duplicate ids are dropped first, so they never take two numbers.
     */
    fun labelsFor(requestIds: List<Int>): Map<Int, String> {
        val requests = requestIds.distinct()
        if (requests.isEmpty()) return emptyMap()
        // With several ids, numbering restarts at 01 in the given order and overwrites earlier
        // labels.
        if (requests.size > 1) {
            requests.forEachIndexed { index, requestId ->
                labels[requestId] = "INDRIVE ${(index + 1).toString().padStart(2, '0')}"
            }
        } else {
            val requestId = requests.single()
            // A single id keeps the label it already has.
            if (labels[requestId] == null) {
                // A single ride takes the lowest label number not used yet.
                val used = labels.values.mapNotNull { it.substringAfter(' ').toIntOrNull() }.toSet()
                // Used numbers {1, 3} give 2. The padding gives "07" for 7 and leaves 120
                // unchanged.
                val next = generateSequence(1) { it + 1 }.first { it !in used }
                labels[requestId] = "INDRIVE ${next.toString().padStart(2, '0')}"
            }
        }
        // getValue cannot miss here because every id was assigned above.
        return requests.associateWith(labels::getValue)
    }

    companion object {
        /**
         * Rejected samples are keyed by provider and ignore the message. The
         * missing-coordinates key ignores the screen.
         */
        @JvmStatic
        fun eventKey(event: TechnicalEvent): String =
            if (event.code == "LOCATION_SAMPLE_REJECTED") {
                "${event.code}|${event.screen}|${event.metadata["provider"] ?: ""}"
            } else if (event.code == "MAPS_ROUTE_BLOCKED_MISSING_COORDINATES") {
                "${event.code}|${event.message}"
            } else {
                "${event.code}|${event.screen}|${event.message}"
            }
    }
}
