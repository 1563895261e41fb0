/*
 * Refreshes the license once right away, then again every fifteen minutes until the calling
 * coroutine is cancelled.
 */
package app.release

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

    class LicenseRefreshLoop(
    private val repository: LicenseManager,
) {
    suspend fun run() {
        repository.refreshLicense()
        while (true) {
            delay(TimeUnit.MINUTES.toMillis(15L))
            repository.refreshLicense()
        }
    }
}
