/*
 * Builds CSV text from decision records: a byte-order mark, a fixed header row, then one escaped
 * row per record. Each row holds the date, the action label, fares, distances, each place's kind
 * and its coordinates.
 */
package app.accessibility.zoom

import app.delivery.DecisionAction
import app.delivery.DecisionRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object ChipVariant {
    /**
     * Null becomes an empty cell. Otherwise Double.toString is used, so 2.5 gives "2.5" and 1.0E7
     * stays in exponent form.
     */
    fun formatNumber(value: Double?): String {
        return value?.toString() ?: ""
    }

    fun toCsv(records: List<DecisionRecord>, currency: String, locale: Locale = Locale.getDefault()): String {
        // A new formatter is made on each call. It uses the default time zone with the given
        // locale.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale)
        val headers = listOf(
            "fecha_hora", "timestamp_ms", "decision", "tarifa_cliente", "moneda", "oferta_enviada",
            "hasta_recoger_km", "trayecto_km", "distancia_total_km", "origen", "origen_tipo",
            "origen_latitud", "origen_longitud", "destino", "destino_tipo", "destino_latitud",
            "destino_longitud", "motivo"
        )
        return buildString {
            // The byte-order mark comes before the header so readers that look for one detect
            // UTF-8.
            append('\uFEFF')
            appendLine(headers.joinToString(",", transform = CsvCell::escape))
            records.forEach { record ->
                val pickup = record.pickupKm
                val trip = record.tripKm
                // A total is written only when both parts are known: pickup 1.5 and trip 4.0 give
                // 5.5, and either null leaves the cell empty.
                val total = if (pickup != null && trip != null) pickup + trip else null
                // This exhaustive when stops compiling if a DecisionAction is added.
                val action = when (record.action) {
                    DecisionAction.SHOW -> "Recomendada"
                    DecisionAction.IGNORE -> "Ignorada"
                    DecisionAction.HIDE -> "Ocultada"
                    DecisionAction.PAUSE_AUTOMATION -> "Automatizacion pausada"
                    DecisionAction.SEND_OFFER -> "Oferta enviada"
                }
                // These 18 values must stay in the same order as the 18 headers. The place type is
                // COORDENADA_CONFIRMADA only when a point exists. An empty record list yields just
                // the mark and the header.
                appendLine(
                    listOf(
                        formatter.format(Date(record.timestampMillis)), record.timestampMillis.toString(), action,
                        formatNumber(record.fare), currency, formatNumber(record.offeredFare),
                        formatNumber(pickup), formatNumber(trip), formatNumber(total),
                        record.origin, if (record.originPoint != null) "COORDENADA_CONFIRMADA" else "TEXTO_SIN_COORDENADAS",
                        formatNumber(record.originPoint?.latitude), formatNumber(record.originPoint?.longitude),
                        record.destination, if (record.destinationPoint != null) "COORDENADA_CONFIRMADA" else "TEXTO_SIN_COORDENADAS",
                        formatNumber(record.destinationPoint?.latitude), formatNumber(record.destinationPoint?.longitude),
                        record.reason
                    ).joinToString(",", transform = CsvCell::escape)
                )
            }
        }
    }
}
