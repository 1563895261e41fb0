package app.geocoding

import app.delivery.SharedLocation
import app.location.UrlCoordinateParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The shared-location inbox: map links and shared texts are parsed into a SharedLocation
 * ([linkParser]), and the latest received location is offered to the screens ([captures]).
 * Following a short link without coordinates (ReverseGeocodeTask) needs GeocodeCache, which is
 * not in the build yet.
 */
class GeocodeService(private val kind: Int) {
    private val parser = UrlCoordinateParser()
    private val received = MutableStateFlow<SharedLocation?>(null)

    val linkParser = LinkParser(parser)

    /** The latest shared location received, or null when the inbox is empty. */
    val captures: StateFlow<SharedLocation?> = received.asStateFlow()

    /** Empties the inbox. */
    fun clean() {
        received.value = null
    }

    class LinkParser(private val parser: UrlCoordinateParser) {
        fun parse(text: String, receivedAtMillis: Long): SharedLocation = parser.parseLocation(text, receivedAtMillis)
    }
}
