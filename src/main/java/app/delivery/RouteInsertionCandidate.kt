package app.delivery

data class RouteInsertionCandidate(
    @JvmField val candidateId: String,
    val title: String = "Solicitud inDrive",
    @JvmField val origin: DeliveryLocation,
    @JvmField val destination: DeliveryLocation
) {
    /**
     * A blank candidateId fails construction with IllegalArgumentException, so no candidate ever
     * has a blank candidateId.
     */
    init {
        require(candidateId.isNotBlank()) { "Candidate id cannot be blank." }
    }

    override fun toString(): String {
        return "RouteInsertionCandidate(" +
            "id=$candidateId, " +
            "title=$title, " +
            "origin=$origin, " +
            "destination=$destination)"
    }
}
