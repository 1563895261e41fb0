/*
 * Declares the preferences DataStore named driver_profile, reached from any Context through this
 * delegate.
 */
package app.automation

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.driverProfileDataStore: DataStore<Preferences> by preferencesDataStore(name = "driver_profile")
