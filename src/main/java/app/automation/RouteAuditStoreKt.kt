/*
 * Declares the public route_audit preferences DataStore; its delegate keeps one shared instance.
 */
package app.automation

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

public val Context.routeAuditDataStore: DataStore<Preferences> by preferencesDataStore("route_audit")
