package app.input

/** The Places key check's name for a Google Geocoding request with the user's key. */
typealias RetryFlow = app.geocoding.GoogleGeocodingRequest
