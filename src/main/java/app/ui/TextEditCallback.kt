/*
 * Turns an edited text field into a re-serialized distance-rate table that is handed to onChanged.
 */
package app.ui

/**
 * Edits one row of a distance-rate table. caseIndex 0 sets fromKm, and any other value sets ratePerKm;
 * the text is stored unparsed.
 */
class TextEditCallback(
    val onChanged: (String) -> Unit,
    val items: List<DistanceRateEditorRow>,
    val index: Int,
    val part: DistanceRateEditorRow,
    val caseIndex: Int
) : (String) -> Unit {

    override fun invoke(value: String) {

        when (caseIndex) {
            0 -> {
                // The row is rebuilt from part, not read from items, and written into a fresh
                // copy, so items is left unchanged. An index outside items throws
                // IndexOutOfBoundsException. For index 1 in three rows, rows 0 and 2 pass through
                // unchanged.
                val updated = items.toMutableList()

                updated[index] =
                    part.copy(
                        fromKm = value
                    )

                onChanged(
                    AppActions.serializeDistanceRates(
                        updated
                    )
                )
            }

            else -> {
                val updated = items.toMutableList()

                updated[index] =
                    part.copy(
                        ratePerKm = value
                    )

                onChanged(
                    AppActions.serializeDistanceRates(
                        updated
                    )
                )
            }
        }
    }

}
