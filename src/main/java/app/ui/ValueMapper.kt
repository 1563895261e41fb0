/*
 * Maps any value through toCardValue, and every kind does the same; ZERO, ONE and TWO are shared
 * instances.
 */
package app.ui

class ValueMapper(
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> value.toCardValue()
        1 -> value.toCardValue()
        else -> value.toCardValue()
    }

    companion object {
        val ZERO = ValueMapper(0)

        val ONE = ValueMapper(1)

        val TWO = ValueMapper(2)

    }
}
