/*
 * Turns a value into an escaped CSV cell for kinds 0 and 1. Any other kind stores a Boolean into
 * the FlagHolder's flag.
 */
package app.accessibility.zoom

import state.FlagHolder

internal class ConfigUpdater(var formatter: Any?, private val kind: Int) : (Any) -> Any {
    constructor() : this(null, 2)

    override fun invoke(p1: Any): Any {
        return when (kind) {
            0 -> with(formatter as JourneyCsvExporter) { CsvCell.escape(p1.toString()) }
            1 -> with(formatter as ChipVariant) { CsvCell.escape(p1.toString()) }
            else -> {
                // A null formatter drops the Boolean. A non-Boolean argument throws.
                val checked = p1 as Boolean
                (formatter as FlagHolder?)?.flag = checked
                Unit
            }
        }
    }
}
