/*
 * Gets this installed app's package info with its signing data and passes it to
 * UpdateClient.getSigningCertificateHashes.
 */
package app.compose.core

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.release.UpdateClient

object SignatureHashes {
    /** SHA-256 (lowercase hex) of each certificate this installed app is signed with. */
    fun getSigningHashes(context: Context): Set<String> {
        // API 28 and later use GET_SIGNING_CERTIFICATES, and older releases use the deprecated
        // GET_SIGNATURES.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageManager.GET_SIGNING_CERTIFICATES
        } else {
            @Suppress("DEPRECATION")
            PackageManager.GET_SIGNATURES
        }
        return UpdateClient.getSigningCertificateHashes(
            context.packageManager.getPackageInfo(context.packageName, flags)
        )
    }
}
