package app.automation

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * Keep one delegate per file name; DataStore allows only one active instance per file.
 */
private val googlePlacesSettingsStore = preferencesDataStore("google_places_settings")
internal val Context.googlePlacesSettingsDataStore by googlePlacesSettingsStore
