package app.compose.core

import android.graphics.Rect
import app.diagnostics2.AccessibilityNode

/**
 * The one-line form of an accessibility node in a screen snapshot, and its reader. A line holds
 * five tab-separated fields: view id, class name, bounds "left,top,right,bottom", text and content
 * description. Tabs and line breaks inside a text become spaces, so a line never splits.
 */
object NodeLineParser {
    fun format(id: String?, className: String?, bounds: Rect, text: CharSequence?, description: CharSequence?): String =
        listOf(
            id.orEmpty(),
            className.orEmpty(),
            "${bounds.left},${bounds.top},${bounds.right},${bounds.bottom}",
            text?.toString().orEmpty(),
            description?.toString().orEmpty(),
        ).joinToString("\t") { it.replace(Regex("[\\t\\r\\n]+"), " ") }

    /** Null for a line that is not a node line (too few fields or unreadable bounds). */
    fun parse(line: String): AccessibilityNode? {
        val fields = line.split('\t')
        if (fields.size < 5) return null
        val edges = fields[2].split(',').mapNotNull { it.trim().toIntOrNull() }
        if (edges.size != 4) return null
        val text = fields[3]
        return AccessibilityNode(
            id = fields[0],
            className = fields[1],
            bounds = Rect(edges[0], edges[1], edges[2], edges[3]),
            text = text,
            label = text.ifBlank { fields[4] }.trim(),
        )
    }
}
