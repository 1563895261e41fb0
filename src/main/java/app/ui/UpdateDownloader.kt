/*
 * Runs UpdateFlow with the update URL, expected SHA-256 and APK size read from the license state,
 * wraps its run method as a flow through H5, and collects that flow into downloadState with a
 * D0.x1_2 collector.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.delivery.LicenseState
import app.release.UpdateClient
import app.release.UpdateFlow
import kotlin.coroutines.EmptyCoroutineContext

class UpdateDownloader(
    @JvmField val client: UpdateClient,
    @JvmField val update: LicenseState,
    @JvmField val downloadState: MutableState<*>,
) : suspend (E5.E_2) -> Unit {
    override suspend fun invoke(scope: E5.E_2) {
        val update = this.update
        val updateUrl = update.updateUrl
        val client = this.client
        val expectedSha256 = update.updateApkSha256
        val block = UpdateFlow(client, updateUrl, expectedSha256, update.updateApkSizeBytes)::run
        val flow = H5.T_2.d(H5.d_2(block, EmptyCoroutineContext, -2, G5.a_2.SUSPEND), -1)
        val collector = D0.x1_2(downloadState, 4)
        flow.b(collector)
    }
}
