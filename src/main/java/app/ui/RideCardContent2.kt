/*
 * Renders one of five small Compose card bodies, choosing the body from the integer kind and
 * casting the untyped data to the type that body needs. Callers must pair each kind with a
 * matching data value. A mismatched type makes the cast throw. A null also makes every cast throw
 * except the usage one. The scope argument is accepted but never read.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.core.VisibilityIcons
import app.delivery.ApiUsage
import app.delivery.LicensePlan
import app.delivery.WorkMode
import app.diagnostics2.DetectedRideDetail
import app.ui.AppActions.formatTimestamp

// kind picks the content: 0 plan button label, 1 accessibility warning, 2 last ride detail,
// 3 Google API usage, otherwise the single available work mode.
class RideCardContent2(
    private val kind: Int,
    private val data: Any?
) {
    /**
     * As an operator, an instance is called like a composable lambda, for example content(scope).
     */
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                val plan = data as LicensePlan
                val mode = if (plan.workMode == WorkMode.TAXI) "Taxi" else "Reparto en moto"
                // For example, priceCents 1990 becomes 19.90. The format uses the default locale,
                // so the separator may be a comma: "Taxi · Basic · PEN 19,90 · 30 días".
                Text("$mode · ${plan.name} · ${plan.currency} ${"%.2f".format(plan.priceCents / 100.0)} · ${plan.durationDays} días", fontWeight = FontWeight.Medium)
            }
            1 -> {
                val context = data as Context
                Column(Modifier.padding(14.dp), Arrangement.spacedBy(8.dp), Alignment.Start) {
                    Text("Accesibilidad desconectada", fontWeight = FontWeight.SemiBold)
                    Text("Android conserva el permiso, pero el servicio de ENRUTA no está ejecutándose. La barra flotante y la automatización permanecerán detenidas.")
                    // Opens the system accessibility settings screen through the supplied context.
                    // The button's label and icon come from the shared AppIcons content.
                    Button(onClick = { context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)) }, modifier = Modifier.fillMaxWidth(), content = AppIcons.accessibilitySettingsButtonContent)
                }
            }
            2 -> {
                val detail = data as DetectedRideDetail
                Column(Modifier.padding(12.dp), Arrangement.spacedBy(4.dp), Alignment.Start) {
                    Text("Último detalle reconocido", fontWeight = FontWeight.SemiBold)
                    Text("Tarifa: ${detail.currency}${detail.fare.formatDecimal()}")
                    // Each optional number is converted to Double so formatDecimal applies, and a
                    // null value is shown as "?".
                    Text("Recogida: ${detail.pickupKm?.toDouble()?.formatDecimal() ?: "?"} km · Precio/km: ${detail.pricePerKm?.toDouble()?.formatDecimal() ?: "?"}")
                    Text("Calificación: ${detail.passengerRating?.toDouble()?.formatDecimal() ?: "?"} · Viajes: ${detail.completedRides ?: "?"}")
                    Text("Origen: ${detail.origin}"); Text("Destino: ${detail.destination}")
                    // Empty strings hide these lines, while origin and destination always print,
                    // even when empty.
                    if (detail.paymentMethod.isNotEmpty()) Text("Pago: ${detail.paymentMethod}")
                    if (detail.category.isNotEmpty()) Text("Categoría: ${detail.category}")
                    // Each counteroffer gets the currency prefix and is joined with joinToString's
                    // default comma-and-space separator.
                    if (detail.suggestedFares.isNotEmpty()) Text("Contraofertas: " + detail.suggestedFares.joinToString { "${detail.currency}${it.formatDecimal()}" })
                }
            }
            3 -> {
                // This cast is nullable, so a missing usage record shows every counter as 0 and
                // the no-queries-yet message.
                val usage = data as ApiUsage?
                Column(Modifier.padding(16.dp), Arrangement.spacedBy(10.dp), Alignment.Start) {
                    // The icon has no content description, so accessibility services skip it.
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) { Icon(VisibilityIcons.visibility(), contentDescription = null); Text("  Consumo de Google API", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium) }
                    Text(
                        text = "Cuenta cada solicitud HTTP real de Geocoding API realizada por este teléfono. Los cálculos de distancia se hacen localmente y no consumen Routes API.",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The three cards split the row width equally through weight 1f, which the
                        // Row scope provides.
                        StatCard(
                            "Consultas",
                            (usage?.geocodingRequests ?: 0L).toString(),
                            Modifier.weight(1f)
                        )
                        StatCard(
                            "Exitosas",
                            (usage?.successfulRequests ?: 0L).toString(),
                            Modifier.weight(1f)
                        )
                        StatCard(
                            "Errores",
                            (usage?.failedRequests ?: 0L).toString(),
                            Modifier.weight(1f)
                        )
                    }

                    // When lastRequestAtMillis is null, let yields null and orEmpty drops the
                    // last-query suffix.
                    Text(
                        text = if (usage == null) {
                            "Mes actual · todavía no se realizaron consultas."
                        } else {
                            "Periodo ${usage.month} · sin resultados: ${usage.zeroResultRequests}" +
                                usage.lastRequestAtMillis?.let { " · última consulta ${formatTimestamp(it)}" }.orEmpty()
                        },
                        style = MaterialTheme.typography.labelMedium
                    )

                    Text(
                        text = "Este contador corresponde solo a ENRUTA en este teléfono. Google Cloud Console es la fuente definitiva de facturación y puede incluir otros dispositivos o apps.",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            else -> {
                // This branch is reached for any kind outside 0 to 3, so an unexpected kind also
                // lands here and needs WorkMode data.
                val mode = data as WorkMode
                // Every mode other than TAXI gets the motorcycle-delivery title, the same mapping
                // as the plan label in kind 0.
                val title = if (mode == WorkMode.TAXI) "Taxi" else "Reparto en moto"
                Column(Modifier.padding(16.dp), Arrangement.spacedBy(4.dp), Alignment.Start) {
                    Text(title, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleLarge)
                    Text("Solo este modo está disponible con tu plan actual.", style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}
