/*
 * Carries a hide-or-keep verdict together with its match kind and the reasons behind it.
 */
package app.accessibility.zoom

internal data class CleanupDecision(
    internal val shouldHide: Boolean,
    internal val kind: MatchKind,
    internal val reasons: List<String>
)
