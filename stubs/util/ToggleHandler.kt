// Compose ui-unit's font-scale table lookup (FontScaleConverterTable.lookupAndInterpolate, private there) under the
// name font/scale/FontScaleConverter uses: a table value, or a linear interpolation between neighbouring entries.
package util

import kotlin.math.abs
import kotlin.math.sign

object ToggleHandler {
    @JvmStatic
    fun interpolate(value: Float, sourceValues: FloatArray, targetValues: FloatArray): Float {
        val positive = abs(value)
        val sign = sign(value)
        val index = sourceValues.binarySearch(positive)
        if (index >= 0) return sign * targetValues[index]
        val lower = -(index + 1) - 1
        val startX: Float
        val endX: Float
        val startY: Float
        val endY: Float
        if (lower >= sourceValues.size - 1) {
            // Past the table's end the last entry's ratio applies.
            val lastX = sourceValues[sourceValues.size - 1]
            if (lastX == 0f) return 0f
            return value * (targetValues[targetValues.size - 1] / lastX)
        } else if (lower == -1) {
            startX = 0f; endX = sourceValues[0]; startY = 0f; endY = targetValues[0]
        } else {
            startX = sourceValues[lower]; endX = sourceValues[lower + 1]
            startY = targetValues[lower]; endY = targetValues[lower + 1]
        }
        val fraction = ((positive - startX) / (endX - startX)).coerceIn(0f, 1f)
        return sign * (startY + (endY - startY) * fraction)
    }
}
