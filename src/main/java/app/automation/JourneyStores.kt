/*
 * Context property for the "service_journeys" store, which JourneyRepository reads and writes.
 */
package app.automation

import android.content.Context

val Context.serviceJourneyDataStore by A3.j5_2.a("service_journeys")
