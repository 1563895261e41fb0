/*
 * Opens HTTPS connections for update downloads and checks local file paths and signing.
 * openHttpsConnection normalizes the URL and sends GET requests with automatic redirects turned
 * off. It routes each Location header through RedirectValidator and returns the first connection
 * that answers 200, which the caller reads and disconnects. verifyTempPath keeps a temporary file
 * inside one directory. getSigningCertificateHashes builds the lowercase hex set that
 * HashVerifier.isPinnedSignature takes.
 */
package app.release

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import app.compose.core.LicenseUrlNormalizer
import app.compose.core.RedirectValidator
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import javax.net.ssl.HttpsURLConnection

class UpdateClient(context: Context) {
    /**
     * Keeps the application context rather than the caller's context, so the client does not hold
     * an Activity in memory.
     */
    val context: Context = context.applicationContext
    val packageManager = this.context.packageManager

    companion object {
        fun openHttpsConnection(url: String): HttpsURLConnection {
            val normalizedUrl = LicenseUrlNormalizer.normalizeLicenseUrl(url)
                ?: throw IOException("La dirección de actualización no está autorizada.")
            var currentUrl = normalizedUrl
            // Depths 0 to 3 allow at most four requests and three followed redirects; a fourth
            // redirect status fails at depth 3.
            repeat(4) { redirectDepth ->
                val connection = URL(currentUrl).openConnection() as? HttpsURLConnection
                    ?: throw IOException("La actualización requiere una conexión HTTPS.")
                connection.apply {
                    // Redirects are handled by hand below, so every hop passes RedirectValidator.
                    instanceFollowRedirects = false
                    requestMethod = "GET"
                    connectTimeout = 15_000
                    readTimeout = 60_000
                    useCaches = false
                    setRequestProperty(
                        "Accept",
                        "application/vnd.android.package-archive, application/octet-stream"
                    )
                    // Requests the body with no content encoding, so the bytes read match the
                    // expected APK size and hash.
                    setRequestProperty("Accept-Encoding", "identity")
                    setRequestProperty("Cache-Control", "no-store")
                }
                try {
                    val responseCode = connection.responseCode
                    when {
                        responseCode == HttpURLConnection.HTTP_OK -> return@openHttpsConnection connection
                        responseCode !in redirectStatusCodes -> {
                            connection.disconnect()
                            throw IOException("El servidor de actualización respondió con código $responseCode.")
                        }
                        redirectDepth == 3 -> {
                            connection.disconnect()
                            throw IOException("La descarga excedió el límite seguro de redirecciones.")
                        }
                        else -> {
                            val location = connection.getHeaderField("Location")
                            connection.disconnect()
                            if (location.isNullOrBlank()) {
                                throw IOException("La descarga excedió el límite seguro de redirecciones.")
                            }
                            // The Location value is resolved against the current URL, so a
                            // relative Location works; a null result stops the download.
                            currentUrl = RedirectValidator.resolveRedirect(currentUrl, location)
                                ?: throw IOException("La redirección de la actualización no está autorizada.")
                        }
                    }
                } catch (error: Throwable) {
                    // Any failure, including the IOExceptions thrown above, closes the connection
                    // before it propagates; a 200 return leaves the connection open.
                    connection.disconnect()
                    throw error
                }
            }
            throw IOException("La descarga excedió el límite seguro de redirecciones.")
        }

        fun verifyTempPath(outputDirectory: File, tempFile: File) {
            val expectedDirectory = outputDirectory.canonicalFile.toPath()
            val actualFile = tempFile.canonicalFile.toPath()
            // Canonical paths resolve .. segments and symlinks, and the parent must be exactly the
            // directory: out/x.apk passes but out/sub/x.apk fails.
            if (!actualFile.startsWith(expectedDirectory) || actualFile.parent != expectedDirectory) {
                throw IOException("La ruta temporal de actualización no es segura.")
            }
        }

        val redirectStatusCodes = setOf(301, 302, 303, 307, 308)

        fun getSigningCertificateHashes(
            packageInfo: PackageInfo
        ): Set<String> {
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.signingInfo?.apkContentsSigners
            } else {
                @Suppress("DEPRECATION")
                packageInfo.signatures
            } ?: emptyArray()
            // Each signer's encoded certificate becomes 64 lowercase hex digits. The linked set
            // keeps signer order and drops duplicates, and a null array gives an empty set.
            return signatures.mapTo(linkedSetOf()) { signature ->
                MessageDigest.getInstance("SHA-256")
                    .digest(signature.toByteArray())
                    .joinToString(separator = "") { byte -> "%02x".format(byte) }
            }
        }
    }
}
