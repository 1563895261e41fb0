package app.delivery

/**
 * One inDrive service as a row of the reports (ServiceRowItem): its fare, the offered distances in
 * metres, how long it took and when it was captured.
 */
data class RideRequest(
    val id: String,
    val name: String,
    val estimatedNetMxn: Double?,
    val pickupDistanceMeters: Int?,
    val tripDistanceMeters: Int?,
    val durationMinutes: Int?,
    val capturedAtMillis: Long,
) {
    companion object {
        /** A stored journey as a row; a journey still running has no duration yet. */
        fun of(journey: ServiceJourney) = RideRequest(
            journey.id, journey.origin + " → " + journey.destination, journey.fare,
            journey.pickupDistanceKm?.let { (it * 1000).toInt() }, journey.tripDistanceKm?.let { (it * 1000).toInt() },
            journey.endedAtMillis?.let { ((it - journey.startedAtMillis) / 60_000).toInt() }, journey.startedAtMillis,
        )
    }
}
