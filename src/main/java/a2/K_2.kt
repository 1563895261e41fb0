/*
 * Single-argument function object whose fixed selector picks one of several unrelated conversions:
 * stepping or reading SQLite statements, checking users, deliveries and numbers, and turning
 * bytes, route stops, rate bands, geo zones and journeys into strings. Zone branches 15 and 18
 * join their points by creating another instance with selector 16 or 19 as the transform. An
 * argument of another type than the chosen branch casts to throws.
 */
package a2

import a6.DetectedItem
import a6.DetectedLabel
import a6.DetectedNumber
import a6.DetectedText
import android.os.Process
import android.os.UserHandle
import app.delivery.DeliveryEntry
import app.delivery.DeliveryStatus
import app.delivery.DistanceRateBand
import app.delivery.GeoPoint
import app.delivery.GeoZone
import app.delivery.RouteStop
import app.delivery.ServiceJourney
import app.delivery.ZoneType
import app.accessibility.zoom.CsvCell
import app.ui.DistanceRateEditorRow
import app.ui.Formatters
import androidx.sqlite.SQLiteStatement

// Single-argument lambdas merged into one class; j_2 selects which body runs.
class K_2(val j_2: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {
    /**
     * Any selector outside 0 to 25 falls to the final branch, which casts to a journey and returns
     * its id.
     */
    override fun invoke(value: Any?): Any? = when (j_2) {
        0 -> (value as SQLiteStatement).step()
        1 -> {
            val statement = value as SQLiteStatement
            // Reads column 0 of every row while step() reports another row; repeated values appear
            // once in the set.
            buildSet { while (statement.step()) add(statement.getLong(0).toInt()) }
        }
        // True only when the handle equals the user the current process runs as.
        2 -> value as UserHandle == Process.myUserHandle()
        3 -> {
            val delivery = (value as DeliveryEntry).delivery
            // A delivery counts only when it is active and its status is not DELIVERED.
            delivery.isActive() && delivery.status != DeliveryStatus.DELIVERED
        }
        // Masking with 0xff maps a negative byte into 0..255, so -1 becomes "ff" instead of a
        // sign-extended value.
        4 -> "%02x".format((value as Byte).toInt() and 0xff)
        5 -> CsvCell.escape(value as String)
        6 -> (value as RouteStop).location.label
        7 -> {
            val stop = value as RouteStop
            "${stop.deliveryId}:${stop.type.name}"
        }
        8 -> {
            val number = value as Double
            // Zero, negatives, NaN and infinities give false; for example 0.0 is false and 2.5 is
            // true.
            number.isFinite() && number > 0.0
        }
        9 -> l5.f_2.s((value as String).split(" \u00b7 "))
        10 -> (value as String).lowercase()
        11 -> Regex.escape(value as String)
        12 -> (value as Double) >= 0.0
        13 -> {
            val item = value as DetectedItem
            item is DetectedText || item is DetectedNumber || item is DetectedLabel
        }
        14 -> {
            val band = value as DistanceRateBand
            "${Formatters.formatNumber(band.fromKm)}:${Formatters.formatNumber(band.ratePerKm)}"
        }
        15 -> {
            val zone = value as GeoZone
            // Every zone type other than BLOCKED is written as FAVORITA, giving for example
            // "BLOQUEADA|Centro|1.0,2.0;3.0,4.0".
            val kind = if (zone.type == ZoneType.BLOCKED) "BLOQUEADA" else "FAVORITA"
            val points = zone.points.joinToString(";", transform = K_2(16) as (GeoPoint) -> CharSequence)
            "$kind|${zone.name}|$points"
        }
        16 -> {
            val point = value as GeoPoint
            "${point.latitude},${point.longitude}"
        }
        17 -> Formatters.formatText(value as String)
        18 -> {
            val zone = value as GeoZone
            val kind = if (zone.type == ZoneType.BLOCKED) "BLOQUEADA" else "FAVORITA"
            val points = zone.points.joinToString(";", transform = K_2(19) as (GeoPoint) -> CharSequence)
            "$kind|${zone.name}|$points"
        }
        19 -> {
            val point = value as GeoPoint
            "${point.latitude},${point.longitude}"
        }
        20 -> {
            val matches = value as List<Pair<String, String>>
            val text = l5.f_2.A(matches).second
            "\u201c$text\u201d aparece en " + l5.f_2.w(matches.map { it.first }).joinToString(" y ")
        }
        21 -> (value as String).trim()
        22 -> {
            val row = value as DistanceRateEditorRow
            "${row.fromKm.trim()}:${row.ratePerKm.trim()}"
        }
        23 -> "journey-${(value as ServiceJourney).id}"
        24 -> {
            // Branch 24 only checks that the argument is a Boolean and returns Unit.
            value as Boolean
            Unit
        }
        25 -> "profit-${(value as ServiceJourney).id}"
        else -> (value as ServiceJourney).id
    }
}
