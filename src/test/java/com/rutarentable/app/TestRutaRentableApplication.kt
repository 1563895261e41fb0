package com.rutarentable.app

import app.delivery.TechnicalEvent
import keystore.AndroidKeyStoreStandIn
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Robolectric starts this in place of RutaRentableApplication (its "Test" + name rule): the device's
 * Keystore is installed as its software stand-in before the app builds its container. It keeps the events the
 * screens hand to the app's log ([savedEvents]), which the log itself drops while the licence allows no diagnostic data.
 */
class TestRutaRentableApplication : RutaRentableApplication() {
    override fun onCreate() {
        AndroidKeyStoreStandIn.install()
        super.onCreate()
    }

    val savedEvents = CopyOnWriteArrayList<TechnicalEvent>()

    override fun saveEvent(event: TechnicalEvent) {
        savedEvents += event
        super.saveEvent(event)
    }
}
