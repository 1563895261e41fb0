// Compose ui-graphics DrawContext under the name app/license/LicenseStore.kt uses: the canvas is the real Compose Canvas;
// the size is the packed Size value (two floats in a Long, see geometry.SizeBits).
package drawscope

import androidx.compose.ui.graphics.Canvas

interface DrawContext {
    fun getCanvas(): Canvas
    fun getSize(): Long
    fun setSize(size: Long)
}
