package app.diagnostics

import A3.R7
import A3.b6_2
import A3.v7
import V2.i
import V2.l_2
import android.content.Context
import diagnostics.DatabaseHolder
import diagnostics.EventSizeEntry
import diagnostics.EventTextLimiter
import diagnostics.TechnicalEventEntity
import app.compose.core.putIfNotEmpty
import app.delivery.TechnicalEvent
import app.queries.CutoffStatement
import app.queries.IdListStatement
import app.ride.journey.LegacyEventStore
import app.ride.journey.legacyEventsDataStore
import app.security.TechnicalEventEncryption
import app.statements.EventStatements
import com.rutarentable.app.data.diagnostics.TechnicalEventDatabase
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.Executor

/**
 * Diagnostics event store. The same fields also back the event builder
 * ([putAutoMetadata], [build]) and the uploader provider ([get]).
 */
class TechnicalEventStore : X2.b_2 {
    /**
     * Each field's type depends on the role this instance plays. build() casts the fields to
     * values and get() casts them to providers, so an instance filled for one role throws
     * ClassCastException when used in the other.
     */
    @JvmField var database: Any? = null
    @JvmField var eventDao: Any? = null
    @JvmField var encryption: Any? = null
    @JvmField var legacyStore: Any? = null
    @JvmField var eventMillis: Any? = null
    @JvmField var uptimeMillis: Any? = null
    @JvmField var autoMetadata: Any? = null

    /**
     * autoMetadata must be set before this is called. Putting an existing key again replaces its
     * value.
     */
    fun putAutoMetadata(key: String, value: String) {
        @Suppress("UNCHECKED_CAST")
        val metadata = autoMetadata as HashMap<String, String>?
            ?: throw IllegalStateException("Property \"autoMetadata\" has not been set")
        metadata[key] = value
    }

    fun build(): i {
        // Every missing property is collected before throwing, so one message names all of them.
        // eventDao and encryption are not checked and may be null in the result.
        var missing = if ((database as String?) == null) " transportName" else ""
        if ((legacyStore as l_2?) == null) missing += " encodedPayload"
        if ((eventMillis as Long?) == null) missing += " eventMillis"
        if ((uptimeMillis as Long?) == null) missing += " uptimeMillis"
        if ((autoMetadata as HashMap<*, *>?) == null) missing += " autoMetadata"
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        @Suppress("UNCHECKED_CAST")
        return i(
            database as String?,
            eventDao as Int?,
            legacyStore as l_2?,
            eventMillis as Long?,
            uptimeMillis as Long?,
            autoMetadata as HashMap<String, String>?,
            encryption as Int?
        )
    }

    override fun get(): Any {
        val context = (database as V.e_2).j as Context
        val backendRegistry = (eventDao as j5.a_2).get() as W2.f_2
        val eventStore = (encryption as j5.a_2).get() as c3.d_2
        val workScheduler = (legacyStore as B.f_2).get() as b3.d_2
        val executor = (eventMillis as j5.a_2).get() as Executor
        val guard = (uptimeMillis as j5.a_2).get() as d3.c_2
        // Both clocks are created anew on every call, not taken from the fields.
        val eventClock = i3.g_2(15)
        val uptimeClock = c4.e_2(15)
        val healthStore = (autoMetadata as j5.a_2).get() as c3.c_2
        return b3.l_2(context, backendRegistry, eventStore, workScheduler, executor, guard, eventClock, uptimeClock, healthStore)
    }

    companion object {
        /**
         * The retention window is 24 hours, and the raw size limit is 1 MiB (1,048,576 bytes).
         */
        private const val RETENTION_WINDOW_MS = 86_400_000L
        private const val MAX_RAW_BYTES = 1_048_576L

        private const val MAX_EVENT_IDENTIFIER_LENGTH = 256
        private const val MAX_EVENT_TEXT_LENGTH = 2048
        private const val MAX_EVENT_ITEMS = 32
        private const val MAX_EVENT_METADATA_ITEMS = 40

        private const val COMPACT_KEY_LENGTH = 128
        private const val COMPACT_TEXT_LENGTH = 512
        private const val COMPACT_ITEMS = 8
        private const val COMPACT_METADATA_ITEMS = 12

        private const val BASE_RECORD_BYTES = 2048
        private const val MAX_RECORD_BYTES = 24576

        /**
         * When the database holds no events yet, moves the events kept by the legacy
         * store into it; the legacy store is cleared afterwards.
         */
        @JvmStatic
        suspend fun runCleanup(store: TechnicalEventStore) {
            val eventDao = store.eventDao as DatabaseHolder
            val storedCount = R7.b(eventDao.database, EventStatements(19), true, false) as Number
            // Migration only runs into an empty database. Once any event is stored, legacy events
            // are never copied again.
            if (storedCount.toInt() > 0) return

            val legacyEvents = try {
                (store.legacyStore as LegacyEventStore).loadEvents()
            } catch (_: Throwable) {
                // A legacy store that cannot be read is treated as empty, and the clear below
                // still runs.
                emptyList()
            }
            if (legacyEvents.isNotEmpty()) {
                // If an insert throws, the exception leaves this function before the clear, so the
                // legacy events stay for a later run.
                v7.a(store.database as TechnicalEventDatabase) {
                    for (event in legacyEvents) {
                        eventDao.insert(buildEventRecord(store, event))
                    }
                }
            }
            // This clear runs even when there were no legacy events to move.
            try {
                val application = (store.legacyStore as LegacyEventStore).application
                b6_2.a(application.legacyEventsDataStore) { it.clear() }
            } catch (_: Throwable) {
                // Clearing the legacy store is best effort.
            }
        }

        /** Drops expired events, then the oldest ones while the stored size exceeds the limit. */
        @JvmStatic
        suspend fun trimOldestEvents(store: TechnicalEventStore, now: Long) {
            val eventDao = store.eventDao as DatabaseHolder
            val cutoff = now - RETENTION_WINDOW_MS
            // Expired rows are removed before the total size is measured, so only the remaining
            // events count toward the limit.
            R7.b(eventDao.database, CutoffStatement(24, cutoff), false, true)
            R7.b(eventDao.database, EventStatements(18), false, true)

            val totalRaw = (R7.b(eventDao.database, EventStatements(21), true, false) as Number).toLong()
            // Nothing beyond the expiry step is deleted while the total is at or under the limit.
            if (totalRaw <= MAX_RAW_BYTES) return

            @Suppress("UNCHECKED_CAST")
            val oldestFirst = R7.b(eventDao.database, EventStatements(22), true, false) as List<EventSizeEntry>
            var accumulated = totalRaw
            val toDelete = mutableListOf<Long>()
            for (row in oldestFirst) {
                // The check comes before each removal, so deletion stops at the first point where
                // the total is at or under the limit. For example, with 1,100,000 bytes stored,
                // the oldest rows go until at least 51,424 bytes are freed. If every listed row is
                // taken and the total is still over, all of them are deleted.
                if (accumulated <= MAX_RAW_BYTES) break
                toDelete.add(row.id)
                accumulated -= row.rawSizeBytes
            }
            if (toDelete.isNotEmpty()) {
                // One "?" placeholder is bound per id, so the statement always matches the id
                // count.
                val ph = toDelete.joinToString(",") { "?" }
                R7.b(
                    eventDao.database,
                    IdListStatement(4, "DELETE FROM technical_events WHERE id IN ($ph)", toDelete),
                    false,
                    true
                )
            }
        }

        @JvmStatic
        fun buildEventRecord(store: TechnicalEventStore, event: TechnicalEvent): TechnicalEventEntity {
            var safeEvent = event.copy(
                requestId = EventTextLimiter.limit(MAX_EVENT_IDENTIFIER_LENGTH, event.requestId),
                screen = EventTextLimiter.limit(MAX_EVENT_IDENTIFIER_LENGTH, event.screen),
                code = EventTextLimiter.limit(MAX_EVENT_IDENTIFIER_LENGTH, event.code),
                message = EventTextLimiter.limit(MAX_EVENT_TEXT_LENGTH, event.message),
                origin = EventTextLimiter.limit(MAX_EVENT_TEXT_LENGTH, event.origin),
                destination = EventTextLimiter.limit(MAX_EVENT_TEXT_LENGTH, event.destination),
                runtimeState = EventTextLimiter.limit(MAX_EVENT_TEXT_LENGTH, event.runtimeState),
                actionResult = EventTextLimiter.limit(MAX_EVENT_TEXT_LENGTH, event.actionResult),
                availableFares = event.availableFares.take(MAX_EVENT_ITEMS),
                ruleResults = event.ruleResults.take(MAX_EVENT_ITEMS)
                    .map { EventTextLimiter.limit(MAX_EVENT_TEXT_LENGTH, it) },
                metadata = event.metadata.entries.take(MAX_EVENT_METADATA_ITEMS)
                    .associate { entry ->
                        EventTextLimiter.limit(MAX_EVENT_IDENTIFIER_LENGTH, entry.key) to
                            EventTextLimiter.limit(MAX_EVENT_TEXT_LENGTH, entry.value)
                    }
            )

            // Estimated stored size; oversized events are shortened a second time.
            val textBytes = listOfNotNull(
                safeEvent.requestId,
                safeEvent.screen,
                safeEvent.code,
                safeEvent.message,
                safeEvent.origin,
                safeEvent.destination,
                safeEvent.runtimeState,
                safeEvent.actionResult
            ).sumOf { it.toByteArray(Charsets.UTF_8).size }
            // The estimate counts UTF-8 bytes, not characters, and adds 8 bytes per rule and 12
            // per metadata entry. For example, 40 metadata entries of 256 + 2048 bytes come to
            // 92,640 bytes, over the 24,576 limit, so the event is compacted.
            val ruleBytes = safeEvent.ruleResults.sumOf { it.toByteArray(Charsets.UTF_8).size + 8 }
            val metadataBytes = safeEvent.metadata.entries.sumOf { entry ->
                entry.key.toByteArray(Charsets.UTF_8).size + entry.value.toByteArray(Charsets.UTF_8).size + 12
            }
            if (textBytes + ruleBytes + metadataBytes + BASE_RECORD_BYTES > MAX_RECORD_BYTES) {
                // Identifier fields (requestId, screen, code) and availableFares keep their
                // first-pass limits here.
                safeEvent = safeEvent.copy(
                    message = EventTextLimiter.limit(COMPACT_TEXT_LENGTH, safeEvent.message),
                    origin = EventTextLimiter.limit(COMPACT_TEXT_LENGTH, safeEvent.origin),
                    destination = EventTextLimiter.limit(COMPACT_TEXT_LENGTH, safeEvent.destination),
                    runtimeState = EventTextLimiter.limit(COMPACT_TEXT_LENGTH, safeEvent.runtimeState),
                    actionResult = EventTextLimiter.limit(COMPACT_TEXT_LENGTH, safeEvent.actionResult),
                    ruleResults = safeEvent.ruleResults.take(COMPACT_ITEMS)
                        .map { EventTextLimiter.limit(COMPACT_TEXT_LENGTH, it) },
                    metadata = safeEvent.metadata.entries.take(COMPACT_METADATA_ITEMS)
                        .associate { entry ->
                            EventTextLimiter.limit(COMPACT_KEY_LENGTH, entry.key) to
                                EventTextLimiter.limit(COMPACT_TEXT_LENGTH, entry.value)
                        }
                )
            }

            val json = JSONObject().apply {
                put("time", safeEvent.timestampMillis)
                putIfNotEmpty("requestId", safeEvent.requestId)
                putIfNotEmpty("screen", safeEvent.screen)
                putIfNotEmpty("code", safeEvent.code)
                putIfNotEmpty("message", safeEvent.message)
                safeEvent.fare?.let { put("fare", it) }
                safeEvent.pickupKm?.let { put("pickup", it) }
                safeEvent.tripKm?.let { put("trip", it) }
                safeEvent.passengerRating?.let { put("rating", it) }
                safeEvent.completedRides?.let { put("rides", it) }
                putIfNotEmpty("origin", safeEvent.origin)
                putIfNotEmpty("destination", safeEvent.destination)
                safeEvent.requiredFare?.let { put("requiredFare", it) }
                safeEvent.selectedFare?.let { put("selectedFare", it) }
                if (safeEvent.availableFares.isNotEmpty()) put("availableFares", JSONArray(safeEvent.availableFares))
                if (safeEvent.ruleResults.isNotEmpty()) put("rules", JSONArray(safeEvent.ruleResults))
                putIfNotEmpty("runtime", safeEvent.runtimeState)
                putIfNotEmpty("actionResult", safeEvent.actionResult)
                // Metadata is written with its keys in sorted order.
                if (safeEvent.metadata.isNotEmpty()) put("metadata", JSONObject(safeEvent.metadata.toSortedMap()))
            }
            val payload = (store.encryption as TechnicalEventEncryption).encrypt(json.toString())
            return TechnicalEventEntity(
                0L,
                safeEvent.timestampMillis,
                payload,
                payload.toByteArray(Charsets.UTF_8).size
            )
        }
    }
}
