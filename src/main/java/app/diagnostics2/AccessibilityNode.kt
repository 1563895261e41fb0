package app.diagnostics2

import android.graphics.Rect

/**
 * One node of a captured accessibility tree, as NodeLineParser reads it back from a snapshot line:
 * the view id ("package:id/name", empty when the node has none), the class name, the bounds on
 * screen, the node's own text, and the label shown to the user (the text, or the content
 * description when the text is blank).
 */
data class AccessibilityNode(
    val id: String,
    val className: String,
    val bounds: Rect,
    val text: String,
    val label: String,
)
