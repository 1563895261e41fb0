/*
 * Formats one value by kind: 0 escapes a String cell, 1 renders a map entry as key=decimal, and
 * any other kind renders a route stop as a colon-joined token.
 */
package app.accessibility.zoom

import app.delivery.RouteAuditStop

internal class FareFormatter(private val formatter: JourneyCsvExporter, private val kind: Int) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return when (kind) {
            0 -> CsvCell.escape(p1 as String)
            1 -> {
                // With value 2, the decimal text comes from the formatter's formatDecimal
                // extension, not from toString.
                val (key, value) = p1 as Map.Entry<String, Number>
                with(formatter) { "$key=${value.toDouble().formatDecimal()}" }
            }
            else -> {
                val stop = p1 as RouteAuditStop
                // Position, delivery id and type name always come first. Each later part is added
                // only when present or non-blank, so a stop with only a label "Plaza" ends in
                // ":lugar=Plaza".
                with(formatter) { buildString {
                    append(stop.position)
                    append(':')
                    append(stop.deliveryId)
                    append(':')
                    append(stop.type.name)
                    stop.deliveryTitle.takeIf(String::isNotBlank)?.let { append(":$it") }
                    stop.source?.let { append(":${it.name}") }
                    stop.state.takeIf(String::isNotBlank)?.let { append(":estado=$it") }
                    stop.location.label.takeIf(String::isNotBlank)?.let { append(":lugar=$it") }
                    stop.location.point?.let { append(":gps=${it.latitude},${it.longitude}") }
                    stop.cumulativeDistanceKm?.let { append(":acumulado_km=${it.formatDecimal()}") }
                    stop.estimatedMinutesFromNow?.let { append(":eta_min=${it.formatDecimal()}") }
                } }
            }
        }
    }
}
