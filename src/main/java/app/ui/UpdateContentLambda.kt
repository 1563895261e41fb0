/*
 * Composable content for an app update prompt, with two layouts chosen by variant. Both build
 * their message from LicenseState, using latestVersionName when it is not blank and a generic
 * phrase otherwise. Both can show a DownloadItemRow driven by that same state.
 */
package app.ui

import app.delivery.LicenseState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import download.ui.DownloadScreens

class UpdateContentLambda(
    private val variant: Int,
    private val updateState: LicenseState,
    private val onDownload: () -> Unit
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            // Variant 0 handles both cases: it shows a download row when updateAvailable is true,
            // and otherwise an OK button wired to onDownload.
            0 -> {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(
                        text = if (updateState.updateAvailable) {
                            "Tienes la versión 0.13.33. Descarga " +
                                (if (updateState.latestVersionName.isBlank()) "la versión más reciente"
                                else updateState.latestVersionName) + " para recibir las últimas mejoras."
                        } else {
                            "Tienes instalada la versión 0.13.33, que es la más reciente disponible."
                        }
                    )
                    if (updateState.updateAvailable) {
                        // This row gets an empty click lambda, so it never calls onDownload.
                        DownloadScreens.DownloadItemRow(updateState, "Descargar última versión", false, d0.wrap(Modifier.fillMaxWidth()), {}, R.p(currentComposer), 0, 0)
                    } else {
                        OutlinedButton(
                            onClick = onDownload,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text("OK")
                        }
                    }
                }
            }

            else -> {
                Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                    Text(
                        text = "Tienes la versión 0.13.33 y ya está disponible " +
                            (if (updateState.latestVersionName.isBlank()) "una versión más reciente"
                            else updateState.latestVersionName) +
                            ". Puedes seguir trabajando, pero te recomendamos actualizar ahora."
                    )
                    // Unlike variant 0, this row receives onDownload as its click handler.
                    DownloadScreens.DownloadItemRow(updateState, "Descargar actualización", false, d0.wrap(Modifier.fillMaxWidth()), onDownload, R.p(currentComposer), 0, 0)
                }
            }
        }
    }
}
