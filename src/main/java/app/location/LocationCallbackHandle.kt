package app.location

/** Disposes a live-location subscription: removes its listener from LocationListeners. */
class LocationCallbackHandle(
    private val listener: (LocationSample?) -> Unit,
    // Only variant 0 (remove the listener) is built.
    variant: Int,
) : () -> Unit {
    override fun invoke() {
        LocationListeners.listeners.remove(listener)
    }
}
