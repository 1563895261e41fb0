package app.delivery

data class RouteInsertionCandidate(
    val id: String,
    val title: String = "Solicitud inDrive",
    val origin: DeliveryLocation,
    val destination: DeliveryLocation
) {
    /**
     * A blank id fails construction with IllegalArgumentException, so no candidate ever has a
     * blank id.
     */
    init {
        require(id.isNotBlank()) { "Candidate id cannot be blank." }
    }

    override fun toString(): String {
        return "RouteInsertionCandidate(" +
            "id=$id, " +
            "title=$title, " +
            "origin=$origin, " +
            "destination=$destination)"
    }
}
