package app.diagnostics2

/**
 * Evidencia visual usada para separar la distancia azul
 * de recogida de la distancia verde de trayecto.
 */
data class VisualDistanceCandidate(
    val text: String,
    val kilometers: Double,
    val kind: LocationFixes,
    val colorConfidence: Double
)
