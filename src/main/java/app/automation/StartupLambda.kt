/*
 * Applies CopyJourneyPrefsLambda to the application's delivery route plan DataStore through
 * DataStoreUpdater, once per invocation.
 */
package app.automation

import app.compose.core.DataStoreUpdater
import kotlinx.coroutines.CoroutineScope

internal class StartupLambda(private val owner: RoutePlanStore) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val application = owner.application
        DataStoreUpdater.update(application.deliveryRoutePlanDataStore, CopyJourneyPrefsLambda(owner))
    }
    
}
