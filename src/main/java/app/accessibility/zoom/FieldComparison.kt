package app.accessibility.zoom

/**
 * Comparacion de un campo entre el valor candidato y el de la evidencia, con su peso.
 */
internal data class FieldComparison(
    val field: StopDetailSection,
    val candidateValue: String,
    val evidenceValue: String?,
    val weight: Double
)
