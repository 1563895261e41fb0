/*
 * Turns dumped accessibility node lines from a ride-offer screen into structured offers:
 * parseOffers reads a list screen holding several order containers, and parseOfferDetail reads a
 * single opened order. Both first parse every line into nodes through NodeLineParser, then pick
 * values out by id suffix, label pattern and vertical position. Prices go through parsePrice and
 * distances are converted to kilometres. Price parsing and the fallback currency symbol use the
 * RegionalSettings that settingsProvider returns, and it is invoked afresh at each use. The
 * companion's regexes and keyword sets decide which labels count as distances, stops, payment
 * methods and service types.
 */
package app.diagnostics2

import app.compose.core.NodeLineParser
import app.delivery.RegionalSettings
import kotlin.math.abs

class OfferParser(private val settingsProvider: () -> RegionalSettings) {
    /**
     * Yields one offer per order container whose price can be read; a container without a parsable
     * price is dropped, not reported with an empty price.
     */
    fun parseOffers(lines: List<String>): List<DetectedRideOffer> {
        val nodes = lines.mapNotNull(NodeLineParser::parse)
        val containers = nodes.filter { it.id.endsWith("/item_order_container") }
        // Children are searched in the whole node list, and only vertical position decides
        // membership, so horizontal placement is ignored. For example, a node spanning 100..140
        // has its centre at 120 and belongs to a container spanning 50..130.
        return containers.mapNotNull { container ->
            // A node belongs to the container when its vertical center lies within the container's bounds.
            val childs = nodes.filter { node ->
                node !== container && container.bounds.top <= (node.bounds.bottom - node.bounds.top)/2 + node.bounds.top &&
                    (node.bounds.bottom - node.bounds.top)/2 + node.bounds.top <= container.bounds.bottom
            }
            val priceNode = childs.firstOrNull { it.id.endsWith("/info_textview_stage_price_view") }
            val priceText = priceNode?.label ?: return@mapNotNull null
            val priceMatch = numberPattern.find(priceText) ?: return@mapNotNull null
            val totalPrice = parsePrice(priceMatch.groupValues[1], settingsProvider()) ?: return@mapNotNull null
            // Only labels that are nothing but a distance count, ordered top to bottom; the first
            // becomes the pickup distance and the second the ride distance.
            val distances = childs.filter { distancePattern.matches(it.label.trim()) }.sortedBy { it.bounds.top }
                .mapNotNull { parseDistanceKm(it.label) }
            // A service label must equal a set entry exactly; with no match the service is the
            // empty string.
            val service = childs.map { it.label }.firstOrNull { it in serviceTypes }.orEmpty()
            // Order matters: a ride service wins first, then fair-price wording, then a delivery
            // service, then delivery wording. So "Moto" plus a "Precio justo" label is a ride.
            // With no keyword at all, exactly one distance means a ride.
            val isRide = when {
                service in rideTypes -> true
                childs.any { isFairPriceOffer(it) } -> true
                service in deliveryTypes -> false
                childs.any { isDeliveryRequest(it) } -> false
                else -> distances.size == 1
            }
            // The rating turns "4,85" into 4.85, the ride count keeps digits only ("1.250 viajes"
            // gives 1250), and stops are flagged by several destination nodes or a stop word.
            DetectedRideOffer(
                totalPrice = totalPrice,
                currencyLabel = extractCurrencyLabel(priceText, priceMatch),
                rideDistanceKm = distances.getOrNull(1),
                pickupDistanceKm = distances.getOrNull(0),
                clientRating = findValue("/driver_common_textview_rating", childs).replace(',', '.').toDoubleOrNull(),
                clientRideCount = findValue("/driver_common_textview_rating_rides_done", childs).filter { it.isDigit() }.toIntOrNull(),
                origin = findValue("/order_info_textview_from_address", childs),
                destination = findValue("/order_info_textview_to_addresses", childs),
                description = findValue("/order_info_textview_description", childs),
                paymentMethods = childs.map { it.label }.filter { it in paymentMethods }.distinct(),
                hasStops = childs.count { it.id.endsWith("/order_info_textview_to_addresses") } > 1 ||
                    childs.any { stopsPattern.containsMatchIn(it.label) },
                serviceType = service,
                isRide = isRide,
                clientName = findValue("/driver_common_textview_name", childs).ifBlank {
                    findValue("/contractor_common_textview_name", childs)
                }
            )
        }
    }
    /**
     * Returns null unless the screen has an order container and an offer button with a parsable
     * price; the container is only checked for presence, and every later search covers all nodes.
     */
    fun parseOfferDetail(lines: List<String>): DetectedRideDetail? {
        val nodes = lines.mapNotNull(NodeLineParser::parse)
        nodes.firstOrNull { it.id.endsWith("/order_container") } ?: return null
        val offerButton = nodes.firstOrNull { it.id.endsWith("/button_offer") } ?: return null
        val offerText = offerButton.label
        val offerMatch = numberPattern.find(offerText) ?: return null
        val totalPrice = parsePrice(offerMatch.groupValues[1], settingsProvider()) ?: return null

        // "2,50/km ~ 1,2 km" gives a pickup of 1.2 km from groups 2 and 3; without such a line,
        // the first label that is only a distance is used.
        val perKmNode = nodes.firstOrNull { perDistancePattern.containsMatchIn(it.label) }
        val perKmMatch = perKmNode?.let { perDistancePattern.find(it.label) }
        val quotedPickupKm = perKmMatch?.let { parseDistanceKm("${it.groupValues[2]} ${it.groupValues[3]}") }
        val distanceNode = nodes.firstOrNull { distancePattern.matches(it.label.trim()) }
        val fallbackPickupKm = distanceNode?.let { parseDistanceKm(it.label) }
        val pickupKm = quotedPickupKm ?: fallbackPickupKm

        // Collects every distance mention in every label in node order, pickup repeats included.
        val listedDistancesKm = nodes.asSequence()
            .filter { it.label.isNotBlank() }
            .flatMap { listedDistances(it) }
            .toList()
        // A label such as "5 min 1,2 km" yields the pair (5, 1.2); labels with unreadable numbers
        // are skipped.
        val durationsKm = nodes.mapNotNull { node ->
            minutesDistancePattern.find(node.label)?.let { m ->
                val minutes = m.groupValues[1].toIntOrNull() ?: return@let null
                val km = parseDistanceKm("${m.groupValues[2]} ${m.groupValues[3]}") ?: return@let null
                minutes to km
            }
        }
        // The ride distance is the first listed distance differing from pickup by more than 0.02
        // km. Pickup 1.2 with the list [1.2, 8.4] gives 8.4; with no pickup there is neither a
        // read nor an estimated ride distance.
        val accessibilityRideKm = pickupKm?.let { pickup -> listedDistancesKm.firstOrNull { km -> abs(km - pickup) > 0.02 } }
        val estimatedRideKm = if (accessibilityRideKm == null && pickupKm != null) {
            totalFromMoney(totalPrice, pickupKm, settingsProvider(), nodes)
        } else null
        val rideDistanceKm = accessibilityRideKm ?: estimatedRideKm
        // Minutes are matched by distance within 0.02 km; ride minutes come only from an on-screen
        // ride distance, never an estimate.
        val pickupMinutes = pickupKm?.let { distance -> durationsKm.firstOrNull { abs(it.second - distance) <= 0.02 }?.first }
        val rideMinutes = accessibilityRideKm?.let { distance -> durationsKm.firstOrNull { abs(it.second - distance) <= 0.02 }?.first }
        // Top-to-bottom order fixes which average text is first; more than two entries also count
        // as stops.
        val averages = nodes.filter { it.id.endsWith("/av_distance") }.sortedBy { it.bounds.top }
        val rating = findValue("/contractor_common_textview_rating", nodes)
        // A label like "4,9 (37)" gives rating 4.9 and trip count 37.
        val ratingMatch = tripsCountPattern.find(rating)
        // Offer options are id-less Button nodes whose trimmed label is just a price token, kept
        // top to bottom; unparsable ones are dropped.
        val options = nodes.filter { it.className.endsWith("Button") && it.id.isEmpty() && priceTokenPattern.matches(it.label.trim()) }
            .sortedBy { it.bounds.top }.mapNotNull { numberPattern.find(it.label)?.let { m -> parsePrice(m.groupValues[1], settingsProvider()) } }
        // The note is the first id-less label containing a comma and a digit; only the text after
        // its first comma is reported.
        val clientNote = nodes.firstOrNull { it.id.isEmpty() && ',' in it.label && numberPrefixPattern.containsMatchIn(it.label) }?.label.orEmpty()
        val labels = nodes.map { it.label }
        val service = labels.firstOrNull { it in serviceTypes }.orEmpty()
        return DetectedRideDetail(
            totalPrice,
            extractCurrencyLabel(offerText, offerMatch),
            perKmMatch?.groupValues?.get(1)?.let { parsePrice(it, settingsProvider()) },
            pickupKm,
            rideDistanceKm,
            ratingMatch?.groupValues?.get(1)?.replace(',', '.')?.toDoubleOrNull(),
            ratingMatch?.groupValues?.get(2)?.toIntOrNull(),
            averages.getOrNull(0)?.text.orEmpty(),
            averages.getOrNull(1)?.text.orEmpty(),
            findValue("/info_textview_comment", nodes),
            clientNote.substringAfter(',', "").trim(),
            service,
            offerText,
            options,
            averages.size > 2 || nodes.any { stopsPattern.containsMatchIn(it.label) },
            accessibilityRideKm == null && estimatedRideKm != null,
            when {
                // Same precedence as in parseOffers, but the fallback is a ride only when there is
                // no per-km line and a bare distance label was found.
                service in rideTypes -> true
                nodes.any { isFairPriceOffer(it) } -> true
                service in deliveryTypes -> false
                nodes.any { isDeliveryRequest(it) } -> false
                else -> perKmMatch == null && fallbackPickupKm != null
            },
            pickupMinutes,
            rideMinutes,
            findValue("/contractor_common_textview_name", nodes).ifBlank { findValue("/driver_common_textview_name", nodes) },
            when { accessibilityRideKm != null -> LocationFix.ACCESSIBILITY
                // Records whether the ride distance was read from the screen, computed from price,
                // or is absent.
                estimatedRideKm != null -> LocationFix.ESTIMATED
                else -> LocationFix.UNKNOWN }
        )
    }

    // Estimates the ride distance from the offered price and the per-km rate shown on screen.
    private fun totalFromMoney(totalPrice: Double, pickupKm: Double, settings: RegionalSettings, nodes: List<AccessibilityNode>): Double? {
        // The rate is re-read from the first per-km line, group 1.
        val pickupText = nodes.firstOrNull { perDistancePattern.containsMatchIn(it.label) } ?: return null
        val pickupMatch = perDistancePattern.find(pickupText.label) ?: return null
        val pickupMargin = parsePrice(pickupMatch.groupValues[1], settings) ?: return null
        // Rates at or below 0.051 are rejected, which also keeps the divisor below positive.
        if (totalPrice <= 0 || pickupKm < 0 || pickupMargin <= 0.051) return null
        // With total 20, rate 2.051 and pickup 1.5: 20 / 2.0 + 0.5 - 1.5 = 9.0 km.
        val km = totalPrice / (pickupMargin - 0.051) + 0.5 - pickupKm
        // Results outside (0, 250] km are discarded.
        return km.takeIf { it > 0.0 && it <= 250.0 }
    }

    /**
     * Unlike parseDistanceKm, this finds every distance inside a longer label.
     */
    private fun listedDistances(node: AccessibilityNode): Sequence<Double> = distanceWordPattern.findAll(node.label).mapNotNull { match ->
        val value = match.groupValues[1].replace(',', '.').toDoubleOrNull() ?: return@mapNotNull null
        when {
            // Every metre spelling starts with "metro" and every mile spelling with "mi": "850
            // metros" gives 0.85, "2 mi" gives 3.218688.
            match.groupValues[2].startsWith("metro", true) -> value / 1000.0
            match.groupValues[2].startsWith("mi", true) -> value * 1.609344
            else -> value
        }
    }

    private fun findValue(key: String, nodes: List<AccessibilityNode>): String = nodes.firstOrNull { it.id.endsWith(key) }?.label.orEmpty()
    /**
     * Keyword checks are case-insensitive substring matches, not exact label matches.
     */
    private fun isDeliveryRequest(node: AccessibilityNode): Boolean = deliveryRequestTypes.any { node.label.contains(it, true) }
    private fun isFairPriceOffer(node: AccessibilityNode): Boolean = fairPriceTypes.any { node.label.contains(it, true) }
    /**
     * The whole trimmed text must be one distance: "~1,5 km" gives 1.5, but "1,5 km away" gives
     * null.
     */
    private fun parseDistanceKm(text: String): Double? {
        val m = distancePattern.matchEntire(text.trim()) ?: return null
        val value = m.groupValues[1].replace(',', '.').toDoubleOrNull() ?: return null
        return when {
            m.groupValues[2].startsWith("metro", true) -> value / 1000.0
            m.groupValues[2].startsWith("mi", true) -> value * 1.609344
            else -> value
        }
    }

    private fun parsePrice(raw: String, settings: RegionalSettings): Double? {
        // Spaces and no-break spaces are removed because numberPattern accepts them as grouping.
        val text = raw.replace("\u00a0", "").replace(" ", "")
        if (text.isBlank()) return null
        val decimal = settings.decimalSeparator
        // With decimal ',' and grouping '.', "1.234,50" becomes "1234.50": the '.' is followed by
        // six characters, so it is dropped as grouping.
        val value = buildString {
            text.forEachIndexed { index, c ->
                when {
                    c.isDigit() -> append(c)
                    // A separator is read as a decimal point only at its last occurrence with one
                    // or two characters after it, so "12.50" becomes 12.5 even when '.' is the
                    // grouping separator; other occurrences are dropped.
                    c == settings.groupingSeparator && settings.groupingSeparator != decimal && text.lastIndexOf(c) == index ->
                        if (text.length - index - 1 in 1..2) append('.')
                    // Each decimal separator becomes a dot, so two of them give an unparsable
                    // string and null.
                    c == decimal -> append('.')
                    (c == '.' || c == ',') && c != decimal && text.lastIndexOf(c) == index ->
                        if (text.length - index - 1 in 1..2) append('.')
                }
            }
        }
        // Null when no digits survive.
        return value.toDoubleOrNull()
    }

    private fun extractCurrencyLabel(text: String, amount: MatchResult): String {
        val before = text.substring(0, amount.range.first).trim()
        val beforeCurrency = before.substringAfterLast(' ')
        // A word made only of symbols, such as "$", is returned at once.
        if (beforeCurrency.none(Char::isLetterOrDigit) && beforeCurrency.isNotBlank()) return beforeCurrency
        val after = text.substring(amount.range.last + 1).trim().substringBefore(' ').trimEnd(',', '.')
        return when {
            beforeCurrency.contains("S/") || after.contains("S/") -> "S/"
            // For "Aceptar por 15,50 PEN", the word "por" is skipped, so the word after the
            // amount, "PEN", is used.
            beforeCurrency.isNotBlank() && beforeCurrency.lowercase() !in setOf("por", "aceptar") -> beforeCurrency
            after.isNotBlank() -> after
            else -> settingsProvider().currencySymbol
        }
    }

    private companion object {
        /**
         * Digit groups may be joined by '.', ',', no-break space or space, so "1 234,50" is one
         * match.
         */
        val numberPattern = Regex("([0-9]+(?:[.,\u00A0 ][0-9]+)*)")
        /**
         * The lookahead stops a unit matching inside a longer word, so "5 kmh" is not a distance.
         */
        val distancePattern = Regex("~?\\s*([0-9]+(?:[.,][0-9]+)?)\\s*(km|metros|metro|millas|milla|miles|mile|mi)(?![\\p{L}])", RegexOption.IGNORE_CASE)
        val distanceWordPattern = Regex("~?\\s*([0-9]+(?:[.,][0-9]+)?)\\s*(km|metros|metro|millas|milla|miles|mile|mi)(?![\\p{L}])", RegexOption.IGNORE_CASE)
        /**
         * Matches "2,50/km ~ 1,2 km": group 1 is the rate, groups 2 and 3 the pickup distance.
         */
        val perDistancePattern = Regex("([0-9]+(?:[.,\u00A0 ][0-9]+)*)\\s*/\\s*(?:km|mi)\\s*~\\s*([0-9]+(?:[.,][0-9]+)?)\\s*(km|metros|metro|millas|milla|miles|mile|mi)(?![\\p{L}])", RegexOption.IGNORE_CASE)
        val minutesDistancePattern = Regex("([0-9]+)\\s*min\\.?\\s*([0-9]+(?:[.,][0-9]+)?)\\s*(km|metros|metro|millas|milla|miles|mile|mi)(?![\\p{L}])", RegexOption.IGNORE_CASE)
        val tripsCountPattern = Regex("([0-9]+(?:[.,][0-9]+)?)\\s*\\(([0-9]+)\\)")
        /**
         * With IGNORE_CASE, the two-to-four letter currency code also matches lowercase letters.
         */
        val priceTokenPattern = Regex("[^0-9]*[0-9]+(?:[.,\u00A0 ][0-9]+)*(?:\\s*[\\p{Sc}]|\\s*[A-Z]{2,4}|\\s*S/)?", RegexOption.IGNORE_CASE)
        /**
         * Used with containsMatchIn, so any label containing a digit matches.
         */
        val numberPrefixPattern = Regex("[^0-9]*[0-9]+(?:[.,\u00A0 ][0-9]+)*")
        val stopsPattern = Regex("\\b(parada|paradas|multipunto|multipuntos)\\b", RegexOption.IGNORE_CASE)
        /**
         * Payment methods and service types are matched against whole labels exactly, so case
         * matters.
         */
        val paymentMethods = setOf("Yape", "Plin", "Efectivo", "Tarjeta", "Transferencia", "Nequi", "Daviplata", "DaviPlata", "PIX", "SPEI", "PayPal", "Mercado Pago")
        val serviceTypes = setOf("Entregas", "Viajes", "Viaje+", "Flete", "Moto")
        val rideTypes = setOf("Viajes", "Viaje+")
        val deliveryTypes = setOf("Entregas", "Flete", "Moto")
        val fairPriceTypes = setOf("Viajes", "Viaje+", "Precio justo", "Solicitud de viaje")
        val deliveryRequestTypes = setOf("Entregas", "Solicitud de entrega")
    }
}
