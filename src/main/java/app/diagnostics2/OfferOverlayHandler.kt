/*
 * One callable whose behaviour is chosen by `mode`, and each mode casts the untyped constructor
 * arguments to its own types, so a wrong argument type fails with a ClassCastException. Mode 0
 * gathers every OCR box and drops repeats. Its candidates are the boxes centred in `region` that
 * hold a distance, with the pixels around each classed as blue or green. The best of each colour
 * goes to a LocalOcrResultHandler. Mode 1 takes a delivery out of a route plan, modes 2 and 3
 * import a profile file, and any other mode starts location listening.
 */
package app.diagnostics2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.delivery.ActiveDelivery
import app.delivery.DeliveryRoutePlan
import app.delivery.DriverProfile
import app.effects.DisposableHandle
import app.location.LocationCallbackHandle
import app.location.LocationFinder
import app.location.LocationListeners
import app.mapping.ProfileDraftMapper
import app.ride.journey.LocalOcrResultHandler
import app.ui.NoopCallback
import app.ui.ProfileDraft
import app.ui.RuleTextFields
import app.ui.SampleAcceptorRef
import app.ui.StateCallback
import app.ui.StateUpdater
import com.google.mlkit.vision.text.Text
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max

class OfferOverlayHandler(
    private val target: Any,
    private val state: Any,
    private val extra: Any,
    private val sink: Any,
    private val mode: Int
) : (Any?) -> Any? {
    /**
     * Modes 0, 2 and 3 return Unit and mode 1 returns the trimmed plan. Other modes return either
     * a NoopCallback or a DisposableHandle.
     */
    override fun invoke(input: Any?): Any {
        return when (mode) {
            0 -> {
                val handler = target as LocalOcrResultHandler
                val region = extra as Rect
                val bitmap = sink as Bitmap
                val result = input as Text
                // Blocks, lines and elements are all added, so the same text often appears at
                // several levels. Boxes that are null are skipped.
                val builder = mutableListOf<OcrRegion>()

                for (block in result.textBlocks) {
                    block.boundingBox?.let { builder.add(OcrRegion(block.text, it)) }

                    val lines = synchronized(block) { block.lines }
                    for (line in lines) {
                        line.boundingBox?.let { builder.add(OcrRegion(line.text, it)) }

                        val elements = synchronized(line) { line.elements }
                        for (element in elements) {
                            element.boundingBox?.let { builder.add(OcrRegion(element.text, it)) }
                        }
                    }
                }

                // Quita regiones repetidas con el mismo texto y los mismos límites
                val seen = HashSet<String>()
                // Keeps the first region for each key and preserves order. Because the key uses
                // trimmed text, texts that differ only in surrounding whitespace but share bounds
                // are merged.
                val unique = ArrayList<OcrRegion>()
                for (r in builder) {
                    val s = r.text.trim()
                    val b = r.bounds
                    if (seen.add("$s|${b.left}|${b.top}|${b.right}|${b.bottom}")) unique.add(r)
                }

                val candidates = ArrayList<VisualDistanceCandidate>()
                for (r in unique) {
                    val b = r.bounds
                    // Only the box centre must fall inside `region`, so a box that sticks partly
                    // out of it is still kept.
                    val candidate = if (region.contains(b.centerX(), b.centerY())) {
                        // Distancia en kilómetros; metros y millas se convierten y se descartan valores por encima de 300
                        val match = DistanceTextParser.DISTANCE_PATTERN.find(r.text.replace('\n', ' '))
                        // Group 1 is read as the number and group 2 as the unit. A decimal comma
                        // is accepted, so "2,5" becomes 2.5.
                        val number = match?.groupValues?.get(1)?.replace(',', '.')?.toDoubleOrNull()
                        val value = if (match == null || number == null || number.isInfinite() || number.isNaN() || number < 0.0) null else {
                            // For example, "800 m" gives 0.8 and "3 mi" gives 4.828032. Any other
                            // unit text keeps the number as is.
                            val kilometers = when (match.groupValues[2].lowercase(Locale.ROOT)) {
                                "m", "metro", "metros" -> number / 1000.0
                                "mi", "milla", "millas" -> number * 1.609344
                                else -> number
                            }
                            // The limit is inclusive, so exactly 300.0 km is kept.
                            if (kilometers <= 300.0) kilometers else null
                        }
                        if (value == null) null else {
                            // The sample area extends 55% of the box width to each side (at least
                            // 12 px) and 65% of its height above and below (at least 10 px),
                            // clipped to `region`. For a 40×20 box that gives dx=22 and dy=13.
                            val dx = (b.width() * 0.55f).toInt().coerceAtLeast(12)
                            val dy = (b.height() * 0.65f).toInt().coerceAtLeast(10)
                            val sample = Rect(
                                (b.left - dx).coerceAtLeast(region.left),
                                (b.top - dy).coerceAtLeast(region.top),
                                (b.right + dx).coerceAtMost(region.right),
                                (b.bottom + dy).coerceAtMost(region.bottom)
                            )
                            // Muestrea cada 3 píxeles alrededor del texto y cuenta los azules y los verdes
                            val analysis = if (sample.width() <= 0 || sample.height() <= 0) LocationFixes.UNKNOWN to 0.0 else {
                                var blue = 0
                                var green = 0
                                var total = 0
                                var y = sample.top
                                // The bounds check stops the scan at the bitmap's right and bottom
                                // edges, so pixels of `region` beyond the bitmap are not read.
                                while (y < sample.bottom && y < bitmap.height) {
                                    var x = sample.left
                                    while (x < sample.right && x < bitmap.width) {
                                        val c = bitmap.getPixel(x, y)
                                        val rr = Color.red(c)
                                        val gg = Color.green(c)
                                        val bb = Color.blue(c)
                                        when {
                                            // A pixel such as (60,100,200) counts as blue and
                                            // (50,150,100) counts as green. Pixels that fit
                                            // neither are not added to `total`.
                                            bb >= 135 && bb > rr * 1.25 && bb > gg * 1.08 -> { blue++; total++ }
                                            gg >= 90 && gg > rr * 1.22 && gg > bb * 1.08 -> { green++; total++ }
                                        }
                                        x += 3
                                    }
                                    y += 3
                                }
                                if (total == 0) LocationFixes.UNKNOWN to 0.0 else {
                                    // This estimates how many pixels were sampled. A 60×30 area
                                    // gives 20×10=200, so 40 blue pixels give a confidence of 0.2.
                                    val approxPixels = ((sample.width() / 3) * (sample.height() / 3)).coerceAtLeast(1)
                                    val confidence = max(blue, green).toDouble() / approxPixels.toDouble()
                                    when {
                                        // One colour must exceed the other by more than 35%. With
                                        // blue 40, green 29 gives PICKUP_BLUE, but green 30 gives
                                        // UNKNOWN, which still carries its confidence.
                                        blue > green * 1.35 -> LocationFixes.PICKUP_BLUE to confidence
                                        green > blue * 1.35 -> LocationFixes.TRIP_GREEN to confidence
                                        else -> LocationFixes.UNKNOWN to confidence
                                    }
                                }
                            }
                            VisualDistanceCandidate(r.text.trim(), value, analysis.first, analysis.second)
                        }
                    } else null
                    if (candidate != null) candidates += candidate
                }

                // Only the strongest candidate of each colour counts, and only if it reaches 0.12.
                // The 0.2 example passes, while 20 of 200 (0.1) would not.
                val bestPickup = candidates
                    .filter { it.kind == LocationFixes.PICKUP_BLUE }
                    .maxByOrNull { it.colorConfidence }
                    ?.takeIf { it.colorConfidence >= 0.12 }
                val bestTrip = candidates
                    .filter { it.kind == LocationFixes.TRIP_GREEN }
                    .maxByOrNull { it.colorConfidence }
                    ?.takeIf { it.colorConfidence >= 0.12 }

                // With no usable colour evidence, the default ToggleHandler is used.
                val toggle = if (bestPickup == null && bestTrip == null) {
                    ToggleHandler()
                } else if (
                    bestPickup != null &&
                    bestTrip != null &&
                    bestPickup.text == bestTrip.text &&
                    abs(bestPickup.kilometers - bestTrip.kilometers) < 0.0001
                ) {
                    // Two candidates with the same text and the same distance can't be told apart
                    // by colour, so the default is used here too.
                    ToggleHandler()
                } else {
                    // The reported confidence is the higher of the one or two winners.
                    val confidence = listOfNotNull(bestPickup?.colorConfidence, bestTrip?.colorConfidence).maxOrNull() ?: 0.0
                    ToggleHandler(
                        pickupAcceptKilometers = bestPickup?.kilometers,
                        tripDistanceKilometers = bestTrip?.kilometers,
                        pickupAcceptText = bestPickup?.text.orEmpty(),
                        tripDistanceText = bestTrip?.text.orEmpty(),
                        colorConfidence = confidence
                    )
                }
                // The result goes to the handler rather than being returned.
                handler.invoke(toggle)
                Unit
            }

            1 -> {
                // The received plan, the removed delivery and the trimmed plan are each written
                // into their own Ref holder.
                val plan = input as DeliveryRoutePlan
                (target as Ref.ObjectRef<DeliveryRoutePlan?>).element = plan
                val id = extra as String
                // If no delivery has this id, `found` is null and `others` keeps every delivery.
                val found = plan.deliveries.firstOrNull { it.id == id }
                (state as Ref.ObjectRef<ActiveDelivery?>).element = found
                val others = plan.deliveries.filter { it.id != id }
                // The prefix test is case-sensitive and includes the colon. For id "7", "7:pickup"
                // is removed but "17:pickup" is kept.
                val notes = plan.preferredStopOrder.filter { !it.startsWith("$id:", false) }
                // `copy` leaves every other field of the plan unchanged.
                val updated = plan.copy(deliveries = others, preferredStopOrder = notes)
                (sink as Ref.ObjectRef<DeliveryRoutePlan?>).element = updated
                updated
            }

            2 -> {
                val context = target as Context
                val profile = state as DriverProfile
                // A null Uri does nothing.
                val uri = input as Uri?
                if (uri != null) {
                    // Both a stream that can't be opened and a parse exception end up in
                    // `onFailure`.
                    val result = runCatching {
                        val stream = context.contentResolver.openInputStream(uri) ?: error("No se pudo leer el archivo")
                        RuleTextFields.parseProfile(
                            profile.workMode,
                            stream.bufferedReader().use { it.readText() }
                        )
                    }
                    // This local hides the `sink` property within this branch.
                    val sink = sink as MutableState<String>
                    result.onSuccess { onSuccess ->
                        // DriverProfile has no source id to clear: the parsed profile is saved as it is
                        (extra as (DriverProfile, StateCallback) -> Any?).invoke(onSuccess, StateCallback(sink, 4))
                    }
                    result.onFailure { cause ->
                        sink.value = cause.message ?: "El archivo de configuración no es válido."
                    }
                }
                Unit
            }

            3 -> {
                val context = target as Context
                val profile = state as DriverProfile
                val uri = input as Uri?
                if (uri != null) {
                    val result = runCatching {
                        val stream = context.contentResolver.openInputStream(uri) ?: error("No se pudo leer el archivo")
                        RuleTextFields.parseProfile(
                            profile.workMode,
                            stream.bufferedReader().use { it.readText() }
                        )
                    }
                    val sink = sink as MutableState<Pair<String, String>>
                    result.onSuccess { onSuccess ->
                        (extra as MutableState<ProfileDraft>).value = ProfileDraftMapper.toDraft(onSuccess)
                        // On success the state holds a title and message pair that asks the user
                        // to review the values and save them.
                        sink.value = "Configuración importada" to "Se cargó en pantalla. Revisa los valores y pulsa Guardar para aplicarla."
                    }
                    result.onFailure { cause ->
                        sink.value = "Archivo no válido" to (cause.message ?: "La configuración no se pudo importar.")
                    }
                }
                Unit
            }

            else -> {
                // When the flag is false, no listener is registered.
                if (!(state as MutableState<Boolean>).value) {
                    NoopCallback(0)
                } else {
                    val m = extra as MutableState<Any?>
                    val n = sink as MutableState<Any?>
                    val listener = StateUpdater(m, n, 1)
                    // The listener is added to the shared list and then fed the latest known
                    // value, so the two states are filled before the next update arrives.
                    LocationListeners.listeners.add(listener)
                    listener.invoke(LocationListeners.latest)
                    val callback = LocationCallbackHandle(listener, 0)
                    val sampler = SampleAcceptorRef(m, n)
                    // A fallback location request runs alongside the listener.
                    val function = LocationFinder.requestFallbackLocation(target as Context, sampler)
                    // The result of the fallback request and the listener handle are returned
                    // together in one handle.
                    DisposableHandle(7, function, callback)
                }
            }
        }
    }
}
