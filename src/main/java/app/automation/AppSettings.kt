/*
 * Adds to every Context one preferences DataStore, stored as delivery_route_plan, which
 * RoutePlanStore reads and writes.
 */
package app.automation

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.deliveryRoutePlanDataStore by preferencesDataStore(
    name = "delivery_route_plan",
)
