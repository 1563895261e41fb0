/*
 * Declares one preferences DataStore, decision_history, as an extension property. The
 * preferencesDataStore delegate keeps a single instance, so every caller shares the same store.
 */
package app.automation

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.decisionHistoryDataStore: DataStore<Preferences> by preferencesDataStore("decision_history")

/** The decision_history store for callers outside this file's package. */
fun getDecisionHistoryDataStore2(context: Context): DataStore<Preferences> = context.decisionHistoryDataStore
