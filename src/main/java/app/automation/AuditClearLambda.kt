/*
 * Edit block that removes only the audit records key and leaves every other preference as it is.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences

internal class AuditClearLambda : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) { preferences.remove(RouteAuditStore.recordsKey) }
}
