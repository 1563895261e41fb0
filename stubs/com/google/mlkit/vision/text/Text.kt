// Stand-in for ML Kit text recognition's result (com.google.mlkit.vision.text.Text), which no
// registry here serves: the recognised text as blocks, lines and elements with their bounds, with
// only the members app/diagnostics2/OfferOverlayHandler.kt reads. Nothing recognises images here:
// a Text holds exactly what its maker put in it.
package com.google.mlkit.vision.text

import android.graphics.Rect

class Text(val text: String, val textBlocks: List<TextBlock>) {
    class TextBlock(val text: String, val boundingBox: Rect?, val lines: List<Line>)

    class Line(val text: String, val boundingBox: Rect?, val elements: List<Element>)

    class Element(val text: String, val boundingBox: Rect?)
}
