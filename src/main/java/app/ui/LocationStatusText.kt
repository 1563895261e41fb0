/*
 * Builds a single GPS status row: a spinner while a fix is being sought, a status line, and a
 * retry action otherwise. The caller owns all of the state, and the row only reads the four values
 * and reports taps through onRetry. A retry is expected to set isLocating, which swaps the button
 * for the spinner.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.delivery.GeoPoint

/**
 * Muestra el estado de la ubicación GPS y, si no se está buscando, un botón para reintentar.
 */
@Composable
fun LocationStatusText(
    isLocating: Boolean,
    status: String?,
    currentLocation: GeoPoint?,
    accuracyMeters: Float?,
    onRetry: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spinner and the retry button depend on opposite values of isLocating, so exactly one
        // of them is ever shown.
        if (isLocating) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp))
        }
        Text(
            text =
                when {
                    // The branches are tried in order, so an active search hides any status
                    // message, and a status message hides the location summary.
                    isLocating -> "Buscando una ubicación GPS nueva…"
                    status != null -> status
                    currentLocation != null -> {
                        // toInt truncates toward zero, so 12.7f shows as ±12 m and 0.4f as ±0 m. A
                        // null accuracy drops the suffix.
                        val accuracy = accuracyMeters?.toInt()
                        if (accuracy == null) {
                            "Tu ubicación disponible"
                        } else {
                            "Tu ubicación disponible · precisión aproximada ±$accuracy m"
                        }
                    }

                    else -> "Todavía no hay una ubicación GPS confirmada."
                },
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodySmall,
        )
        if (!isLocating) {
            TextButton(onClick = onRetry) {
                Text("Reintentar")
            }
        }
    }
}
