/*
 * Serialises route audit records into CSV text: a header of Spanish column names, then one row per
 * record sorted by timestamp and then event id. Each row is a list of 46 string cells built in the
 * same positional order as COLUMN_NAMES, and every cell, header included, is quoted through
 * CsvCell.escape before being joined with commas. Small helpers flatten nullable numbers,
 * timestamps, flags and locations, turning missing or unusable values into empty cells so rows
 * never lose a column.
 */
package app.accessibility.zoom

import app.delivery.DeliveryLocation
import app.delivery.RouteAuditRecord
import java.time.Instant
import java.util.Locale

internal object JourneyCsvExporter {
    /**
     * Position here is the only link to the cells built in toCsv: adding, removing or reordering a
     * name needs the same change there, or values land under the wrong headings.
     */
    private val COLUMN_NAMES = listOf(
        "event_id",
        "evento",
        "timestamp_ms",
        "fecha_hora_utc",
        "auditoria_guardada_ms",
        "auditoria_guardada_utc",
        "request_id",
        "journey_id",
        "delivery_id",
        "fuente",
        "agregado_a_multipedido",
        "guardado_satisfactoriamente_historial_arrastre",
        "guardado_historial_arrastre_ms",
        "guardado_historial_arrastre_utc",
        "motivo",
        "ubicacion_conductor",
        "ubicacion_conductor_latitud",
        "ubicacion_conductor_longitud",
        "siguiente_parada_direccion",
        "siguiente_parada_direccion_latitud",
        "siguiente_parada_direccion_longitud",
        "origen",
        "origen_latitud",
        "origen_longitud",
        "destino",
        "destino_latitud",
        "destino_longitud",
        "estado_anterior",
        "estado_nuevo",
        "paradas_orden_anterior",
        "orden_anterior_detalle",
        "paradas_orden_asignado",
        "orden_asignado_detalle",
        "distancia_base_km",
        "distancia_combinada_km",
        "cambio_distancia_km",
        "requiere_desvio",
        "desvio_km",
        "tiempo_viaje_adicional_min",
        "tiempo_finalizacion_adicional_min",
        "retraso_maximo_min",
        "desvio_maximo_permitido_km",
        "retraso_maximo_permitido_min",
        "retroceso_recogida_km",
        "retroceso_maximo_permitido_km",
        "retrasos_por_pedido_min"
    )

    /**
     * Lines end with \n from appendLine; an empty list yields just the header line.
     */
    fun toCsv(records: List<RouteAuditRecord>): String {
        val csv = StringBuilder()
        csv.appendLine(COLUMN_NAMES.joinToString(",") { value -> CsvCell.escape(value) })
        // sortedWith returns a new list, leaving the caller's order untouched; eventId breaks ties
        // between records in the same millisecond.
        records.sortedWith(compareBy<RouteAuditRecord> { record -> record.timestampMillis }.thenBy { record -> record.eventId })
            .forEach { record ->
                val cells = listOf(
                    record.eventId,
                    record.eventType.name,
                    record.timestampMillis.toString(),
                    formatTimestamp(record.timestampMillis),
                    record.auditPersistedAtMillis?.toString().orEmpty(),
                    formatTimestamp(record.auditPersistedAtMillis),
                    record.requestId,
                    record.journeyId.orEmpty(),
                    record.deliveryId.orEmpty(),
                    record.source.name,
                    yesNo(record.addedToMultiOrder),
                    yesNo(record.savedToRouteHistory),
                    record.routeHistorySavedAtMillis?.toString().orEmpty(),
                    formatTimestamp(record.routeHistorySavedAtMillis),
                    record.reason,
                    record.driverLocation.resolveLabel(),
                    record.driverLocation.formatLatitude(),
                    record.driverLocation.formatLongitude(),
                    record.activeRouteDirectionTarget.resolveLabel(),
                    record.activeRouteDirectionTarget.formatLatitude(),
                    record.activeRouteDirectionTarget.formatLongitude(),
                    record.origin.resolveLabel(),
                    record.origin.formatLatitude(),
                    record.origin.formatLongitude(),
                    record.destination.resolveLabel(),
                    record.destination.formatLatitude(),
                    record.destination.formatLongitude(),
                    record.stateBefore,
                    record.stateAfter,
                    record.previousStopOrder.size.toString(),
                    record.previousStopOrder.joinToString(" > ") { stop -> CsvCell.escape(FareFormatter(this, 2).invoke(stop) as String) },
                    record.assignedStopOrder.size.toString(),
                    record.assignedStopOrder.joinToString(" > ") { stop -> CsvCell.escape(FareFormatter(this, 2).invoke(stop) as String) },
                    record.baseDistanceKm.formatDecimal(),
                    record.combinedDistanceKm.formatDecimal(),
                    record.additionalDistanceKm.formatDecimal(),
                    yesNo(record.detourRequired),
                    record.detourDistanceKm.formatDecimal(),
                    record.estimatedAdditionalTravelMinutes.formatDecimal(),
                    record.estimatedAdditionalCompletionMinutes.formatDecimal(),
                    record.maximumDelayMinutes.formatDecimal(),
                    record.maximumAllowedDetourKm.formatDecimal(),
                    record.maximumAllowedDelayMinutes.formatDecimal(),
                    record.pickupBacktrackingKm.formatDecimal(),
                    record.maximumAllowedBacktrackingKm.formatDecimal(),
                    record.perDeliveryDelayMinutes.entries
                        .sortedBy { entry -> entry.key }
                        .joinToString(" | ") { entry -> "${entry.key}: ${entry.value.formatDecimal()}" }
                )
                // Empty values still become a quoted "" field. The last cell lists per-delivery
                // delays by ascending key, e.g. {b=2.0, a=0.5} becomes "a: 0.500 | b: 2.000".
                csv.appendLine(cells.joinToString(",") { value -> CsvCell.escape(value) })
            }
        return csv.toString()
    }

    /**
     * Always three decimals with a dot, whatever the device locale, e.g. 2.5 gives "2.500" and
     * 1.23456 gives "1.235"; null, NaN and infinities give an empty string.
     */
    internal fun Double?.formatDecimal(): String = this
        ?.takeIf { decimal -> decimal.isFinite() }
        ?.let { decimal -> String.format(Locale.US, "%.3f", decimal) }
        .orEmpty()

    /**
     * Renders ISO-8601 UTC through Instant.toString, e.g. 1500 gives "1970-01-01T00:00:01.500Z";
     * null or negative values give empty, and any exception during conversion also gives empty.
     */
    internal fun formatTimestamp(value: Long?): String = value
        ?.takeIf { timestamp -> timestamp >= 0L }
        ?.let { timestamp -> runCatching { Instant.ofEpochMilli(timestamp).toString() }.getOrDefault("") }
        .orEmpty()

    /**
     * Uses the label unless it is empty or whitespace, then sourceText as is; a null location
     * gives an empty string.
     */
    private fun DeliveryLocation?.resolveLabel(): String = this?.let { location ->
        location.label.ifBlank { location.sourceText }
    }.orEmpty()

    /**
     * A null location or point reaches formatDecimal as null and yields an empty cell; the
     * longitude helper below works the same way.
     */
    private fun DeliveryLocation?.formatLatitude(): String = this?.point?.latitude.formatDecimal()

    private fun DeliveryLocation?.formatLongitude(): String = this?.point?.longitude.formatDecimal()

    /**
     * Null stays an empty cell so an unknown flag is not read as "no".
     */
    private fun yesNo(value: Boolean?): String = when (value) {
        true -> "sí"
        false -> "no"
        null -> ""
    }
}
