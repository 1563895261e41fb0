package app.automation

import app.compose.core.DataStoreUpdater
import kotlinx.coroutines.CoroutineScope

internal class StartupLambda(private val owner: RoutePlanStore) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val property = RoutePlanDataStores.delegates[0]
        val application = owner.application
        DataStoreUpdater.update(RoutePlanDataStores.dataStore.getValue(application, property), CopyJourneyPrefsLambda(owner))
    }
    
}
