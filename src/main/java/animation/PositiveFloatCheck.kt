/*
 * Returns true only above zero, so zero and negative scales keep the wait going.
 */
package animation

class PositiveFloatCheck : suspend (Float) -> Boolean {
  override suspend fun invoke(value: Float): Boolean = value > 0f
}
