package app.geocoding

/** The shared-location inbox and link resolver of the geocode area; its members come with that area. */
class GeocodeService(private val kind: Int)
