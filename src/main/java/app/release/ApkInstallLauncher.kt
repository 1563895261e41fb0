/*
 * Hands a verified APK to the system package installer through a FileProvider content URI with a
 * read grant, after confirming that the app may request installs.
 */
package app.release

import android.content.ClipData
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

internal class ApkInstallLauncher(
    private val manager: UpdateClient,
    private val fileRef: File,
) {
    fun install() {
        val context = manager
        val file = fileRef
        val packageManager = context.packageManager
        // The user must allow this app to install unknown apps. Without that, the flow fails with
        // a message instead of opening the installer.
        if (!packageManager.canRequestPackageInstalls()) {
            throw UpdateException(
                "Falta permitir que ENRUTA BOT instale actualizaciones. Habilítalo y vuelve a pulsar Actualizar.",
            )
        }

        val uri = FileProvider.getUriForFile(
            context.context,
            "com.rutarentable.app.fileprovider",
            file,
        )
        val intent =
            Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/vnd.android.package-archive")
                // Setting clipData as well as data lets the read-grant flag apply to the URI when
                // the intent is started.
                clipData = ClipData.newRawUri("Actualización verificada de ENRUTA BOT", uri)
                flags =
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        // NEW_TASK allows the activity to be started from a context that is not an
                        // Activity.
                        Intent.FLAG_ACTIVITY_NEW_TASK
            }

        if (intent.resolveActivity(context.packageManager) == null) {
            throw IOException("No se encontró el instalador de aplicaciones de Android.")
        }
        context.context.startActivity(intent)
    }
}
