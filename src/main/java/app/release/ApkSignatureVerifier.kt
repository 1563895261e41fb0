/*
 * Rejects a downloaded APK unless Android can parse it, it has this app's package name, its signer
 * hashes equal those of the installed app, and its version code is strictly higher. Any failed
 * check throws UpdateException.
 */
package app.release

import android.content.pm.PackageManager
import android.os.Build
import java.io.File

internal class ApkSignatureVerifier(
    private val manager: UpdateClient,
    private val fileRef: File,
) {
    fun verify() {
        val context = manager
        val file = fileRef

        val sdk = Build.VERSION.SDK_INT
        // API 28 and later read signing-certificate info, while older releases fall back to the
        // deprecated signatures flag. The same flags serve both packages, so their hashes are
        // compared like for like.
        val flags = if (sdk >= Build.VERSION_CODES.P) {
            PackageManager.GET_SIGNING_CERTIFICATES
        } else {
            @Suppress("DEPRECATION")
            PackageManager.GET_SIGNATURES
        }

        val packageManager = context.packageManager
        val downloaded = packageManager.getPackageArchiveInfo(file.absolutePath, flags)
            ?: throw UpdateException("Android no reconoce el archivo como un APK válido.")

        if (downloaded.packageName != context.context.packageName) {
            throw UpdateException("El APK pertenece a otra aplicación y fue bloqueado.")
        }

        val installed = packageManager.getPackageInfo(context.context.packageName, flags)
        val downloadedSigners = UpdateClient.getSigningCertificateHashes(downloaded)
        val installedSigners = UpdateClient.getSigningCertificateHashes(installed)
        // An empty signer list is rejected on its own, so two empty results never count as a
        // match.
        if (downloadedSigners.isEmpty() || downloadedSigners != installedSigners) {
            throw UpdateException("La firma del APK no coincide con ENRUTA BOT instalado.")
        }

        val downloadedVersion =
            if (sdk >= Build.VERSION_CODES.P) {
                downloaded.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                downloaded.versionCode.toLong()
            }
        val installedVersion =
            if (sdk >= Build.VERSION_CODES.P) {
                installed.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                installed.versionCode.toLong()
            }
        // Equal versions are rejected too: with installed 41, a downloaded 41 fails and a
        // downloaded 42 passes.
        if (downloadedVersion <= installedVersion) {
            throw UpdateException("El APK no contiene una versión más reciente.")
        }
    }
}
