package app.automation

import app.delivery.ActiveDelivery
import app.delivery.AnchorDelivery
import app.delivery.DeliverySource
import app.delivery.DeliveryStatus
import app.delivery.DeliveryStatusChange
import app.delivery.OrderLabels
import app.delivery.PaymentCollectionPoint
import app.delivery.PaymentPayer
import app.delivery.PaymentStatus

internal class RecordParser(private val host: RoutePlanStore, private val caseIndex: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? = when (caseIndex) {
    0 -> 
        { val line: String = p1 as String
        requireNotNull(run { fun decodeRecord(line: String) = 
            run {
                runCatching {
                    val parts = line.split(*charArrayOf()).map { RoutePlanStore.decodeBase64(it) }
                    if (parts.size < 9 || parts.size >= 23) return@runCatching null
                    fun <T> remaining(startIndex: Int, transform: (String) -> T?): T? = parts.getOrNull(startIndex)?.let(transform)
                    val status = remaining(7) { value -> DeliveryStatus.entries.firstOrNull { it.name == value } } ?: DeliveryStatus.PLANNING
                    val createdAt = parts[8].toLongOrNull() ?: 0L
                    val historyText = remaining(9, String::orEmpty).orEmpty()
                    val recordedHistory = buildList {
                        historyText.split(',').forEach { item ->
                            val pair = item.split(*charArrayOf(), limit = 2)
                            DeliveryStatusChange(
                                status = pair.getOrNull(0)?.let { value -> DeliveryStatus.entries.firstOrNull { it.name == value } } ?: return@forEach,
                                atMillis = pair.getOrNull(1)?.toLongOrNull() ?: return@forEach
                            ).let { add(it) }
                        }
                    }.sortedBy { it.atMillis }
                    ActiveDelivery(
                        parts[0],
                        OrderLabels.normalizeTitle(parts[1]),
                        AnchorDelivery(
                            RoutePlanStore.decodeRoutePlan(parts[2]),
                            RoutePlanStore.decodeRoutePlan(parts[3]),
                            parts[4].toDoubleOrNull(),
                            remaining(14) { value -> PaymentStatus.entries.firstOrNull { it.name == value } ?: PaymentStatus.UNKNOWN } ?: PaymentStatus.UNKNOWN,
                            remaining(15) { value -> PaymentPayer.entries.firstOrNull { it.name == value } ?: PaymentPayer.UNKNOWN } ?: PaymentPayer.UNKNOWN,
                            remaining(16) { value -> PaymentCollectionPoint.entries.firstOrNull { it.name == value } ?: PaymentCollectionPoint.UNKNOWN } ?: PaymentCollectionPoint.UNKNOWN,
                            remaining(17, String::toLongOrNull),
                            parts[5],
                            parts[6],
                            status,
                            remaining(18, String::toLongOrNull),
                            remaining(19, String::toLongOrNull)
                        ),
                        createdAt,
                        recordedHistory.ifEmpty { listOf(DeliveryStatusChange(status, createdAt)) },
                        remaining(10) { value -> DeliverySource.entries.firstOrNull { it.name == value } } ?: DeliverySource.EXTERNAL,
                        remaining(11) { value -> value.takeUnless { it.isBlank() } },
                        remaining(12, String::orEmpty).orEmpty(),
                        remaining(13) { value -> when (value) { "true" -> true; "false" -> false; else -> null } } ?: false,
                        remaining(20, String::orEmpty).orEmpty(),
                        remaining(21, String::orEmpty).orEmpty()
                    )
                }.getOrNull()
            }
                
        decodeRecord(line) }) 
        }
    1 -> 
        { val part: String = p1 as String
        RoutePlanStore.decodeBase64(part) }
    2 -> 
        { val source: String = p1 as String
        RoutePlanStore.encodeBase64(source) }
    3 -> 
        { val plan: String = p1 as String
        RoutePlanStore.encodeBase64(plan) }
    else -> 
        { val plan: String = p1 as String
        RoutePlanStore.encodeBase64(plan) }
}
    
}
