/*
 * Declares the Preferences DataStore named external_delivery_reports as a Context extension, using
 * the preferencesDataStore delegate.
 */
package app.automation

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.externalDeliveryReportDataStore: DataStore<Preferences> by preferencesDataStore(name = "external_delivery_reports")
