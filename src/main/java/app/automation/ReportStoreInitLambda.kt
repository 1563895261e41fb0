package app.automation

import android.app.Application
import androidx.datastore.preferences.core.edit
import app.analytics.AnalyticsLogger
import kotlinx.coroutines.CoroutineScope

private class ReportStoreInitLambda(
    private val owner: AnalyticsLogger
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if owner.application is not an Application. expired() runs inside one
        // atomic edit.
        AnchorDeliveryStore.getAnchorDeliveryStore(owner.application as Application).edit { preferences ->
            preferences.expired()
        }
    }
}
