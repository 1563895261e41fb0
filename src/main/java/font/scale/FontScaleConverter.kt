/*
 * Converts between sp and dp through two parallel lookup tables, passed to
 * ToggleHandler.interpolate in one order for spToDp and reversed for dpToSp. Equality and hashing
 * compare array contents, so converters built from equal tables are equal.
 */
package font.scale

import util.ToggleHandler

class FontScaleConverter(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray
) : ScaleConverter {
    /**
     * Rejects tables of different lengths or empty tables; the xor turns the emptiness check into
     * a non-empty check.
     */
    init {
        val sizeCheck = fromSpValues.size == toDpValues.size
        var lengthCheck = fromSpValues.isEmpty()
        lengthCheck = lengthCheck xor true

        if (!(sizeCheck && lengthCheck)) {
            throw IllegalArgumentException("Array lengths must match and be nonzero".toString())
        }
    }

    override fun dpToSp(value: Float): Float {
        return ToggleHandler.interpolate(value, toDpValues, fromSpValues)
    }

    override fun spToDp(value: Float): Float {
        return ToggleHandler.interpolate(value, fromSpValues, toDpValues)
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is FontScaleConverter) {
            false
        } else {
            fromSpValues.contentEquals(other.fromSpValues) && toDpValues.contentEquals(other.toDpValues)
        }
    }

    override fun hashCode(): Int {
        return fromSpValues.contentHashCode() * 31 + toDpValues.contentHashCode()
    }

    override fun toString(): String {
        return "FontScaleConverter{fromSpValues=" + fromSpValues.contentToString() + ", toDpValues=" + toDpValues.contentToString() + "}"
    }
}
