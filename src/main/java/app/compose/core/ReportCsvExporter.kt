/*
 * Turns delivery reports into CSV text: one header row, then one fully quoted row per report in
 * SortingComparator(1) order, with derived duration and price-per-km columns. It also holds one
 * lazily created l8 in instanceCache, which getInstance creates under a lock on first use and then
 * asks through b for a g8 built from the given name.
 */
package app.compose.core

import A3.W7
import A3.g8
import A3.l8
import app.ui.SortingComparator
import app.delivery.ExternalDeliveryReport
import java.util.Locale

object ReportCsvExporter {
    /** Created on the first [getInstance] call. */
    @JvmField
    var instanceCache: l8? = null

    fun toCsv(currency: String, reports: List<ExternalDeliveryReport>): String {
        val builder = StringBuilder()
        builder.appendLine(
            listOf(
                "pedido_id",
                "titulo",
                "origen",
                "destino",
                "tarifa",
                "moneda",
                "creado_ms",
                "recogido_ms",
                "en_camino_destino_ms",
                "entregado_ms",
                "duracion_min",
                "distancia_estimada_km",
                "precio_por_km_estimado",
                "estado_pago"
            ).joinToString(",")
        )
        // Each report becomes one line whose values follow the header order. Duration floors
        // negative spans at 0 and converts milliseconds to minutes, so 5,430,000 ms gives 90.5.
        reports.sortedWith(SortingComparator(1) as Comparator<ExternalDeliveryReport>).forEach { report ->
            val durationMinutes = (report.completedAtMillis - report.createdAtMillis).coerceAtLeast(0L) / 60_000.0
            val estimatedDistance = report.estimatedDistanceKm
            // Price per km stays blank unless there is both a fare and a distance above zero, so a
            // zero distance is never divided by; fare 120 over 8 km gives 15.000.
            val estimatedPricePerKm = if (report.fare != null && estimatedDistance != null && estimatedDistance.toDouble() > 0.0) {
                report.fare.toDouble() / estimatedDistance.toDouble()
            } else {
                null
            }
            // Every value is wrapped in double quotes, with inner quotes doubled, so commas or
            // quotes in titles and addresses stay in one cell. Locale.US keeps the decimal
            // separator a dot.
            builder.appendLine(
                listOf(
                    report.deliveryId,
                    report.title,
                    report.origin,
                    report.destination,
                    valueOrEmpty(report.fare),
                    currency,
                    report.createdAtMillis,
                    valueOrEmpty(report.pickedUpAtMillis),
                    valueOrEmpty(report.deliveringAtMillis),
                    report.completedAtMillis,
                    "%.1f".format(Locale.US, durationMinutes),
                    estimatedDistance?.let { "%.3f".format(Locale.US, it.toDouble()) }.orEmpty(),
                    estimatedPricePerKm?.let { "%.3f".format(Locale.US, it) }.orEmpty(),
                    report.paymentStatus.name
                ).joinToString(",") { value ->
                    value.toString().replace("\"", "\"\"").let { "\"$it\"" }
                }
            )
        }
        return builder.toString()
    }

    /**
     * A null value prints as an empty cell, not the text null.
     */
    fun valueOrEmpty(value: Any?): String = value?.toString() ?: ""

    @Synchronized
    fun getInstance(name: String): g8 {
        // Both required properties are always set here.
        val setProperties = (1 or 2).toByte()
        // Bit 1 and bit 2 each mark one required property, and the value 3 means both are set.
        if (setProperties.toInt() == 3) {
            val options = W7(name)
            // This class lock sits inside the object-level @Synchronized lock, and instanceCache
            // is only created here while it is null.
            synchronized(ReportCsvExporter::class.java) {
                if (instanceCache == null) {
                    instanceCache = l8(0)
                }
                // The same cached l8 serves every name; only the W7 options differ between calls.
                return instanceCache!!.b(options) as g8
            }
        }
        // The message lists each unset bit, so a value of 2 would report enableFirelog as missing.
        val missing = StringBuilder()
        if (setProperties.toInt() and 1 == 0) {
            missing.append(" enableFirelog")
        }
        if (setProperties.toInt() and 2 == 0) {
            missing.append(" firelogEventType")
        }
        throw IllegalStateException("Missing required properties:" + missing.toString())
    }
}
