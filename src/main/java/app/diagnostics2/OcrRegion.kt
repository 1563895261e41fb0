/*
 * Pairs a piece of recognized text with its on-screen bounding rectangle.
 */
package app.diagnostics2

import android.graphics.Rect

data class OcrRegion(
    val text: String,
    val bounds: Rect,
)
