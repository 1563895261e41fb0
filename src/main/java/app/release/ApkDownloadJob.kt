/*
 * Downloads an update APK into the cache's updates folder and returns it only after the size,
 * encoding, hash and length checks pass. Bytes flow from the HTTPS connection through
 * ApkVerifier.downloadAndVerify into a .part.apk file. That file is synced and then atomically
 * renamed to its final name. On any failure both files are deleted and the error is rethrown.
 */
package app.release

import app.compose.core.LicenseUrlNormalizer
import kotlinx.coroutines.channels.ProducerScope
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.Locale

internal class ApkDownloadJob(
    private val manager: UpdateClient,
    private val url: String,
    private val hash: String,
    private val expectedSize: Long,
    private val scope: ProducerScope<Any>,
) {
    fun run(): File {
        val expected = expectedSize
        val actor = scope
        // trySend never suspends, so progress reporting cannot block the IO download, and a value
        // the channel cannot take is dropped.
        val onBytesRead: (Long) -> Unit = { bytes -> actor.trySend(DownloadingState(bytes, expected)) }

        ApkVerifier.validateExpected(hash, expectedSize)
        val allowedUrl = LicenseUrlNormalizer.normalizeLicenseUrl(url)
            ?: throw IOException("La dirección de actualización no está autorizada.")
        val directory = File(manager.context.cacheDir, "updates")
        // This reads as (missing and not creatable) or not a directory, so a plain file occupying
        // the path also fails.
        if (!directory.exists() && !directory.mkdirs() || !directory.isDirectory) {
            throw IOException("No se pudo preparar el almacenamiento temporal de la actualización.")
        }

        // Both file names come from the first 16 characters of the lowercased hash, so each
        // expected build gets its own pair of files.
        val fingerprint = hash.lowercase(Locale.ROOT).take(16)
        val temporaryFile = File(directory, "update-$fingerprint.part.apk")
        val finalFile = File(directory, "update-$fingerprint.apk")
        UpdateClient.verifyTempPath(directory, temporaryFile)
        UpdateClient.verifyTempPath(directory, finalFile)
        temporaryFile.delete()
        finalFile.delete()
        // Remove leftovers of earlier update downloads.
        directory.listFiles()
            ?.filter { candidate ->
                candidate != temporaryFile &&
                    candidate != finalFile &&
                    candidate.name.contains("update-")
            }
            ?.forEach { candidate -> candidate.delete() }

        var connection: HttpURLConnection? = null
        try {
            connection = UpdateClient.openHttpsConnection(allowedUrl)

            val announcedLength = connection.contentLengthLong
            // A length of -1 means the server sent none, and that is allowed. Any announced value
            // that differs from the signed size, say 4,999,999 against 5,000,000, aborts before
            // any byte is read.
            if (announcedLength >= 0L && announcedLength != expectedSize) {
                throw UpdateException(
                    "El servidor anunció $announcedLength bytes, pero la versión firmada exige $expectedSize.",
                )
            }

            // A compressed body such as gzip would not match the expected hash and size, so only
            // no encoding or identity is accepted.
            val contentEncoding = connection.contentEncoding
            if (
                contentEncoding != null &&
                !contentEncoding.isBlank() &&
                !contentEncoding.equals("identity", ignoreCase = true)
            ) {
                throw UpdateException("El servidor intentó transformar el APK descargado.")
            }

            connection.inputStream.use { source ->
                temporaryFile.outputStream().use { target ->
                    val buffered = BufferedOutputStream(target)
                    ApkVerifier.downloadAndVerify(
                        input = BufferedInputStream(source),
                        output = buffered,
                        expectedSha256 = hash,
                        expectedSizeBytes = expectedSize,
                        onProgress = onBytesRead,
                    )
                    // The buffer must be flushed before sync, because sync only forces out bytes
                    // already handed to the file descriptor.
                    buffered.flush()
                    target.fd.sync()
                }
            }
            // The atomic rename means the final name only appears once its content is fully
            // written and verified.
            Files.move(
                temporaryFile.toPath(),
                finalFile.toPath(),
                StandardCopyOption.ATOMIC_MOVE,
                StandardCopyOption.REPLACE_EXISTING,
            )
            if (!finalFile.isFile || finalFile.length() != expectedSize) {
                throw UpdateException("El APK verificado no quedó guardado de forma completa.")
            }

            return finalFile
        } catch (error: Throwable) {
            temporaryFile.delete()
            finalFile.delete()
            throw error
        } finally {
            connection?.disconnect()
        }
    }
}
