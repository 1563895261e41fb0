// Shrunk androidx.compose.ui.text.TextLayoutResult (a wrapper of the real one): b its MultiParagraph, f line for
// offset, g/h line left/right, l word boundary (packed TextRange), a bidi run direction.
@file:Suppress("ClassName")

package L0

import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextLayoutResult

class G_2(@JvmField val real: TextLayoutResult) {
    @JvmField val b = Paragraphs(real.multiParagraph)

    fun a(offset: Int) = W0.h_2(real.getBidiRunDirection(offset))
    fun f(offset: Int) = real.getLineForOffset(offset)
    fun g(line: Int) = real.getLineLeft(line)
    fun h(line: Int) = real.getLineRight(line)
    fun l(offset: Int) = I_2.pack(real.getWordBoundary(offset))

    /** MultiParagraph: c line for vertical position, d/b line top/bottom. */
    class Paragraphs(@JvmField val real: MultiParagraph) {
        fun b(line: Int) = real.getLineBottom(line)
        fun c(y: Float) = real.getLineForVerticalPosition(y)
        fun d(line: Int) = real.getLineTop(line)
    }
}
