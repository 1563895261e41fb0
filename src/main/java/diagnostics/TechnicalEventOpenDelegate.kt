/*
 * Runs the SQL behind Room's open-time callbacks for the technical_events store. One method
 * creates the table, its timestamp index and the room_master_table row, and another drops the
 * table. A third prepares a modification-log table and calls into the invalidation tracker, and a
 * fourth drops triggers carrying a given name prefix. w compares the live schema with the expected
 * one. The expected schema in w must stay in step with the CREATE statements in a and with
 * TechnicalEventEntity, or the check reports a mismatch.
 */
package diagnostics

import A3.T7
import app.repository.F_2
import com.rutarentable.app.data.diagnostics.TechnicalEventDatabase_Impl
import app.database.a_2
import androidx.sqlite.execSQL
import kotlin.concurrent.withLock

/** Room database open/migrate callbacks for TechnicalEventDatabase. */
class TechnicalEventOpenDelegate(
    val database: TechnicalEventDatabase_Impl,
) : N1.g_2(
    "db67a1b03b044dcd803822785bd36204",
    1,
    "a37d2c1781cff6d222d160d425d865e9",
) {
    override fun a(connection: a_2) {
        // Column names, types, NOT NULL flags and the single-column primary key here are the same
        // ones w expects, so editing one side alone makes the check fail.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `technical_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestampMillis` INTEGER NOT NULL, `encryptedPayload` TEXT NOT NULL, `payloadBytes` INTEGER NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_technical_events_timestampMillis` ON `technical_events` (`timestampMillis`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The row always uses id 42, so INSERT OR REPLACE keeps one row, and the hash written is
        // the same string passed first to the superclass constructor.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'db67a1b03b044dcd803822785bd36204')")
    }

    override fun c(connection: a_2) {
        connection.execSQL("DROP TABLE IF EXISTS `technical_events`")
    }
    override fun t(connection: a_2) {
        val invalidationTracker = database.e()
        val dbRepository = invalidationTracker.c
        val _db = connection
        // The tracking setup below writes to the database, so it is skipped on query-only connections.
        val queryOnly = _db.prepare("PRAGMA query_only").use { statement ->
            statement.step()
            statement.getLong(0) != 0L
        }
        if (!queryOnly) {
            _db.execSQL("PRAGMA temp_store = MEMORY")
            _db.execSQL("PRAGMA recursive_triggers = 1")
            // Dropping any earlier log table first means the CREATE below starts from an empty
            // table instead of keeping rows left by a previous open.
            _db.execSQL("DROP TABLE IF EXISTS room_table_modification_log")
            // When dbRepository.d is true the log is a TEMP table, and otherwise TEMP is stripped
            // from the same statement so a regular table is created.
            if (dbRepository.d) {
                _db.execSQL(
                    "CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log " +
                        "(table_id INTEGER PRIMARY KEY, " +
                        "invalidated INTEGER NOT NULL DEFAULT 0)",
                )
            } else {
                _db.execSQL(
                    ("CREATE TEMP TABLE IF NOT EXISTS room_table_modification_log " +
                        "(table_id INTEGER PRIMARY KEY, " +
                        "invalidated INTEGER NOT NULL DEFAULT 0)")
                        .replace("TEMP", ""),
                )
            }
            val refreshState = dbRepository.h
            // The flag is written while holding refreshState.a, so other code taking that lock
            // sees a consistent value.
            refreshState.a.withLock {
                refreshState.d = true
            }
        }
        // This step runs even on query-only connections. Because of the safe call, checkNotNull on
        // h is evaluated, and may throw, only when i is non-null.
        synchronized(invalidationTracker.j) {
            invalidationTracker.i?.a(checkNotNull(invalidationTracker.h))
        }
    }

    override fun s(connection: a_2) {}

    override fun u(connection: a_2) {}

    /**
     * Trigger names are gathered into a list first and dropped only after the sqlite_master query
     * is closed, so no trigger is dropped while that query is still being read.
     */
    override fun v(connection: a_2) {
        var existingTriggers = emptyList<String>()
        val _stmt = connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'")
        try {
            while (_stmt.step()) {
                existingTriggers += _stmt.getText(0)
            }
        } finally {
            // Closing in finally releases the statement even when step or getText throws.
            _stmt.close()
        }
        for (_triggerName in existingTriggers) {
            // Only triggers whose names start with this prefix are dropped, and every other
            // trigger is kept.
            if (_triggerName.startsWith("room_fts_content_sync_")) {
                connection.execSQL("DROP TRIGGER IF EXISTS $_triggerName")
            }
        }
    }

    override fun w(connection: a_2): F_2 {
        val _columnsTechnicalEvents: MutableMap<String, f2.g_2> = mutableMapOf()
        _columnsTechnicalEvents.put("id", f2.g_2("id", "INTEGER", true, 1, null, 1))
        _columnsTechnicalEvents.put("timestampMillis", f2.g_2("timestampMillis", "INTEGER", true, 0, null, 1))
        _columnsTechnicalEvents.put("encryptedPayload", f2.g_2("encryptedPayload", "TEXT", true, 0, null, 1))
        _columnsTechnicalEvents.put("payloadBytes", f2.g_2("payloadBytes", "INTEGER", true, 0, null, 1))
        val _foreignKeysTechnicalEvents: MutableSet<f2.h_2> = mutableSetOf()
        val _indicesTechnicalEvents: MutableSet<f2.i> = mutableSetOf()
        // The expected index is the one created by a: non-unique, on timestampMillis, ascending.
        _indicesTechnicalEvents.add(f2.i("index_technical_events_timestampMillis", false, listOf("timestampMillis"), listOf("ASC")))
        val _infoTechnicalEvents: f2.j = f2.j(_columnsTechnicalEvents, _foreignKeysTechnicalEvents, _indicesTechnicalEvents)

        // Read the schema as it exists in the database.
        val existingColumns: Map<String, f2.g_2> = connection.prepare("PRAGMA table_info(`technical_events`)").use { statement ->
            if (!statement.step()) {
                // A missing table gives no rows, so the empty map can never equal the four
                // expected columns and the check fails.
                emptyMap()
            } else {
                val nameIndex = T7.a(statement, "name")
                val typeIndex = T7.a(statement, "type")
                val notNullIndex = T7.a(statement, "notnull")
                val primaryKeyIndex = T7.a(statement, "pk")
                val defaultValueIndex = T7.a(statement, "dflt_value")
                buildMap<String, f2.g_2> {
                    // A do-while is used because the step in the if above has already moved onto
                    // the first row.
                    do {
                        val name = statement.getText(nameIndex)
                        val type = statement.getText(typeIndex)
                        val notNull = statement.getLong(notNullIndex) != 0L
                        val primaryKeyPosition = statement.getLong(primaryKeyIndex).toInt()
                        // A SQL NULL default becomes null, which matches the null defaults of the
                        // expected columns.
                        val defaultValue = if (statement.isNull(defaultValueIndex)) null else statement.getText(defaultValueIndex)
                        put(name, f2.g_2(name, type, notNull, primaryKeyPosition, defaultValue, 2))
                    } while (statement.step())
                }
            }
        }
        val existingForeignKeys: Set<f2.h_2> = connection.prepare("PRAGMA foreign_key_list(`technical_events`)").use { statement ->
            val idIndex = T7.a(statement, "id")
            val seqIndex = T7.a(statement, "seq")
            val tableIndex = T7.a(statement, "table")
            val onDeleteIndex = T7.a(statement, "on_delete")
            val onUpdateIndex = T7.a(statement, "on_update")
            val columnMappings = f2.f_2.a(statement)
            // Reading the column mappings stepped the statement, so rewind it before reading the keys.
            statement.reset()
            buildSet<f2.h_2> {
                while (statement.step()) {
                    // A key spanning several columns has one row per column. Keeping only seq 0
                    // adds each key once, for example a key with id 0 and rows at seq 0 and 1
                    // becomes one entry with two columns.
                    if (statement.getLong(seqIndex) != 0L) {
                        continue
                    }
                    val id = statement.getLong(idIndex).toInt()
                    val columnNames = ArrayList<String>()
                    val referenceColumnNames = ArrayList<String>()
                    // Mappings whose j equals the key's id give its local and referenced column
                    // lists, in the order the mappings list holds them.
                    columnMappings.filter { it.j == id }.forEach { mapping ->
                        columnNames.add(mapping.l)
                        referenceColumnNames.add(mapping.m)
                    }
                    add(
                        f2.h_2(
                            statement.getText(tableIndex),
                            statement.getText(onDeleteIndex),
                            statement.getText(onUpdateIndex),
                            columnNames,
                            referenceColumnNames,
                        ),
                    )
                }
            }
        }
        val existingIndices: Set<f2.i>? = connection.prepare("PRAGMA index_list(`technical_events`)").use readIndices@{ statement ->
            val nameIndex = T7.a(statement, "name")
            val originIndex = T7.a(statement, "origin")
            val uniqueIndex = T7.a(statement, "unique")
            // If any of the three lookups returns -1, the index set is reported as null instead of
            // being read.
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                return@readIndices null
            }
            buildSet<f2.i> {
                while (statement.step()) {
                    // Only indices created by a CREATE INDEX statement are compared.
                    if ("c" != statement.getText(originIndex)) {
                        continue
                    }
                    // An index that cannot be read leaves the whole index set unknown.
                    val index = f2.f_2.b(connection, statement.getText(nameIndex), statement.getLong(uniqueIndex) == 1L)
                        ?: return@readIndices null
                    add(index)
                }
            }
        }
        // The expected foreign key set is empty, so any foreign key on the live table makes the
        // two values differ.
        val _existingTechnicalEvents: f2.j = f2.j(existingColumns, existingForeignKeys, existingIndices)
        if (!_infoTechnicalEvents.equals(_existingTechnicalEvents)) {
            // The message names the table and entity class and prints both schema descriptions.
            return F_2(false, "technical_events(com.rutarentable.app.data.diagnostics.TechnicalEventEntity).\n" +
                    " Expected:\n" + _infoTechnicalEvents + "\n" +
                    " Found:\n" + _existingTechnicalEvents)
        }
        // Reached only when the expected and live descriptions are equal.
        return F_2(true, null)
    }
}
