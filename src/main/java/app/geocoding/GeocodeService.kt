package app.geocoding

import app.delivery.SharedLocation
import app.location.GeocodeCache
import app.location.ReverseGeocodeTask
import app.location.UrlCoordinateParser
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The shared-location inbox: map links and shared texts are parsed into a SharedLocation
 * ([linkParser]), a link without coordinates is followed to the page it leads to
 * ([linkResolver]), and the latest received location is offered to the screens ([captures]).
 */
class GeocodeService(private val kind: Int) {
    private val parser = UrlCoordinateParser()
    private val received = MutableStateFlow<SharedLocation?>(null)

    val linkParser = LinkParser(parser)

    val linkResolver = LinkResolver(GeocodeCache(parser))

    /** The latest shared location received, or null when the inbox is empty. */
    val captures: StateFlow<SharedLocation?> = received.asStateFlow()

    /** Empties the inbox. */
    fun clean() {
        received.value = null
    }

    class LinkParser(private val parser: UrlCoordinateParser) {
        fun parse(text: String, receivedAtMillis: Long): SharedLocation = parser.parseLocation(text, receivedAtMillis)
    }

    /** Follows a parsed link that has no point through its redirects (ReverseGeocodeTask). */
    class LinkResolver internal constructor(private val cache: GeocodeCache) {
        suspend fun resolve(location: SharedLocation): SharedLocation =
            coroutineScope { ReverseGeocodeTask(location, cache).resolve(this) }
    }
}
