/*
 * Declares the one automation_control DataStore as a Context extension that AppSettingsRepository
 * uses.
 */
package app.automation

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

private val automationControlStore = preferencesDataStore("automation_control")
val Context.automationControlDataStore by automationControlStore
