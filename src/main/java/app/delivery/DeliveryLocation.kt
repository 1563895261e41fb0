/*
 * A labelled optional point whose source text decides whether confirmPoint returns it; confirmPin
 * rewrites that text so that it does.
 */
package app.delivery

data class DeliveryLocation(
    @JvmField val label: String = "",
    @JvmField val sourceText: String = "",
    @JvmField val point: GeoPoint? = null
) {
    // A point counts unless it only comes from automatic detection or estimation, and was not confirmed since.
    fun confirmedPoint(): GeoPoint? {
        val current = point ?: return null
        // Lowercasing makes the phrase checks case-insensitive; they are substring matches, so the
        // confirmed marker followed by a query still counts.
        val source = sourceText.lowercase()
        return if (
            source.contains("pin confirmado para navegación") ||
            (
                !source.contains("detectado automáticamente en indrive") &&
                    !source.contains("estimada desde texto de indrive") &&
                    !source.contains("pin inicial del geocodificador")
                )
        ) {
            current
        } else {
            null
        }
    }

    fun confirmPin(query: String): DeliveryLocation {
        // A blank query adds nothing; otherwise at most 120 trimmed characters follow the marker,
        // and the label and point stay unchanged.
        val cleanQuery = query.trim().takeIf { it.isNotBlank() }
        val source = buildString {
            append("pin confirmado para navegación")
            if (cleanQuery != null) {
                append(" · ").append(cleanQuery.take(120))
            }
        }
        return copy(sourceText = source)
    }
}
