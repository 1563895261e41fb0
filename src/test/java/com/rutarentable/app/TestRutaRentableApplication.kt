package com.rutarentable.app

import keystore.AndroidKeyStoreStandIn

/**
 * Robolectric starts this in place of RutaRentableApplication (its "Test" + name rule): the device's
 * Keystore is installed as its software stand-in before the app builds its container.
 */
class TestRutaRentableApplication : RutaRentableApplication() {
    override fun onCreate() {
        AndroidKeyStoreStandIn.install()
        super.onCreate()
    }
}
