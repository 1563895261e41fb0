package app.accessibility.zoom

/** How closely a visible offer matches a tracked one (CleanupDecision.kind). */
internal enum class MatchKind {
    EXACT,
    PARTIAL,
    NONE
}
