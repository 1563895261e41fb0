// Compose ui-unit's fontscaling.FontScaleConverter (convertSpToDp / convertDpToSp) under the names font/scale and
// app/units use.
package font.scale

interface ScaleConverter {
    fun spToDp(value: Float): Float
    fun dpToSp(value: Float): Float
}
