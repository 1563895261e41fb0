// Shrunk kotlin.collections.CollectionsKt facade (stdlib): hands each called member on to the real function.
package l5

object f_2 {
    /** joinToString$default without limit/truncated; mask bits 1 sep, 2 prefix, 4 postfix, 32 transform. */
    @JvmStatic
    fun <T> H(items: Iterable<T>, separator: CharSequence?, prefix: CharSequence?, postfix: CharSequence?, transform: ((T) -> CharSequence)?, mask: Int): String =
        items.joinToString(
            if (mask and 1 != 0) ", " else separator!!,
            if (mask and 2 != 0) "" else prefix!!,
            if (mask and 4 != 0) "" else postfix!!,
            transform = if (mask and 32 != 0) null else transform,
        )

    /** plus(Collection, element). */
    @JvmStatic
    fun <T> O(items: Collection<T>, element: T): List<T> = items.plus(element)

    /** takeLast(list, n). */
    @JvmStatic
    fun <T> W(n: Int, items: List<T>): List<T> = items.takeLast(n)

    /** toMutableList(Collection), an ArrayList. */
    @JvmStatic
    fun <T> a0(items: Collection<T>): ArrayList<T> = items.toCollection(ArrayList(items.size))

    /** toSet(Iterable). */
    @JvmStatic
    fun <T> d0(items: Iterable<T>): Set<T> = items.toSet()

    /** distinct(Iterable). */
    @JvmStatic
    fun <T> w(items: Iterable<T>): List<T> = items.distinct()

    /** dropLast(list, 1). */
    @JvmStatic
    fun <T> y(items: List<T>): List<T> = items.dropLast(1)

    /** first(List). */
    @JvmStatic
    fun <T> A(items: List<T>): T = items.first()

    /** last(List). */
    @JvmStatic
    fun <T> s(items: List<T>): T = items.last()
}
