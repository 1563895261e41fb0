/*
 * Context property for the "technical_events" store, built through A3.j5_2.a the same way.
 */
package app.automation

import android.content.Context

val Context.technicalEventDataStore by A3.j5_2.a("technical_events")
