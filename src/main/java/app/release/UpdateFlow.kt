/*
 * Runs one update attempt as a sequence of states sent to the producer scope: connecting,
 * verifying, opening the installer, then awaiting confirmation. Download and signature checks run
 * on the IO dispatcher, and the installer launch runs on the main thread. Any error other than
 * cancellation becomes a FailedResult with a user-facing message.
 */
package app.release

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException

internal class UpdateFlow(
    private val manager: UpdateClient,
    private val url: String,
    private val hash: String,
    private val expectedSize: Long,
) {
    suspend fun run(scope: ProducerScope<Any>) {
        // Kept outside the try so the catch blocks can delete a file that downloaded but then
        // failed verification or launch.
        var downloadedFileRef: File? = null
        try {
            scope.send(ConnectingState)
            val downloadedFile = withContext(Dispatchers.IO) {
                ApkDownloadJob(manager, url, hash, expectedSize, scope).run()
            }
            downloadedFileRef = downloadedFile

            scope.send(VerifyingState)
            withContext(Dispatchers.IO) {
                ApkSignatureVerifier(manager, downloadedFile).verify()
            }

            scope.send(InstallerOpenState)
            withContext(Dispatchers.Main.immediate) {
                ApkInstallLauncher(manager, downloadedFile).install()
            }
            scope.send(InstallConfirmState)
        } catch (cancellation: CancellationException) {
            downloadedFileRef?.delete()
            throw cancellation
        } catch (error: Throwable) {
            downloadedFileRef?.delete()
            // Only short I/O messages are shown to the user.
            val message = when (error) {
                is UpdateException -> error.message ?: "El APK no superó la verificación de seguridad."
                is IOException ->
                    error.message?.takeIf { it.length <= 240 }
                        ?: "No se pudo descargar la actualización. Revisa tu conexión e inténtalo nuevamente."
                else -> "No se pudo verificar e instalar la actualización de forma segura."
            }
            scope.send(FailedResult(message))
        }
    }
}
