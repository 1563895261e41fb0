package app.effects

import app.location.LocationCallbackHandle

/**
 * The disposal of a live-location effect (OfferOverlayHandler's last mode): cancels the fallback
 * location request and removes the listener. Only variant 7 is built.
 */
class DisposableHandle(
    private val variant: Int,
    private val cancelRequest: () -> Unit,
    private val removeListener: LocationCallbackHandle,
) : R.H_2 {
    override fun a() {
        cancelRequest()
        removeListener()
    }
}
