package com.rutarentable.app

import android.app.Application

/** The app's Application: the host creates it first; it builds the app's shared parts once. */
class RutaRentableApplication : Application()
