package app.location

import app.delivery.DirectionsStatus

/**
 * Carries either a free-text message or the name of the DirectionsStatus that failed.
 */
class GeocodeException : Exception {
    constructor(message: String) : super(message)
    constructor(result: DirectionsStatus) : super("Google geocoding request failed: ${result.name}")
}
