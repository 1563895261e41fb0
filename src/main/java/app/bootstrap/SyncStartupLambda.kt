/*
 * Suspending block that calls clean() on the given GeocodeService and ignores its scope.
 */
package app.bootstrap

import app.coroutines.CoroutineScope
import app.geocoding.GeocodeService

class SyncStartupLambda(
    private val cleaner: GeocodeService,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        cleaner.clean()
    }
}
