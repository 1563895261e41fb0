/*
 * Groups several two-argument callbacks into one class chosen by id. Ids 0 to 8 treat the first
 * argument as a Composer and draw one composable each; ids 5 to 7 all draw StatusPill and id 8
 * draws EventRow. Id 9 builds a comma-separated string from coroutine-context elements. Any other
 * id adds an element to a coroutine context. The file-level suppression covers the calls to
 * updateChangedFlags and CombinedContext.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.events.EventRow
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class SwitchLambda(private val id: Int, marker: Byte) : Function2<Any?, Any?, Any?> {
    /**
     * This constructor ignores its argument and always picks id 8, the EventRow case.
     */
    constructor(ignored: Int) : this(8, 0.toByte())

    /**
     * The first argument is ignored; only the second one picks the case.
     */
    constructor(ignored: Int, id: Int) : this(id, 0.toByte())

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (id) {
            0 -> {
                // The composable cases ignore the second argument. Each passes changed flags of 1
                // through updateChangedFlags, except EventRow, which passes 7.
                val p0: Composer = p1 as Composer
                RutaTextTheme(updateChangedFlags(1), p0)
                return Unit
            }
            1 -> {
                val p02: Composer = p1 as Composer
                RutaOutlinedTextField(updateChangedFlags(1), p02)
                return Unit
            }
            2 -> {
                val p03: Composer = p1 as Composer
                RutaClearButton(updateChangedFlags(1), p03)
                return Unit
            }
            3 -> {
                val p04: Composer = p1 as Composer
                RutaCard(updateChangedFlags(1), p04)
                return Unit
            }
            4 -> {
                val p05: Composer = p1 as Composer
                RutaOutlinedCard(updateChangedFlags(1), p05)
                return Unit
            }
            5 -> {
                val p06: Composer = p1 as Composer
                StatusPill(updateChangedFlags(1), p06)
                return Unit
            }
            6 -> {
                val p07: Composer = p1 as Composer
                StatusPill(updateChangedFlags(1), p07)
                return Unit
            }
            7 -> {
                val p08: Composer = p1 as Composer
                StatusPill(updateChangedFlags(1), p08)
                return Unit
            }
            8 -> {
                val p09: Composer = p1 as Composer
                EventRow(updateChangedFlags(7), p09)
                return Unit
            }
            9 -> {
                val acc: String = p1 as String
                val element: CoroutineContext.Element = p2 as CoroutineContext.Element
                // Example: acc "" with element A gives "A"; then acc "A" with element B gives "A,
                // B".
                return if (acc.length == 0) element.toString() else "$acc, $element"
            }
            else -> {
                // Adds the element to the context, keeping any continuation interceptor outermost.
                val acc2: CoroutineContext = p1 as CoroutineContext
                val element2: CoroutineContext.Element = p2 as CoroutineContext.Element
                var result: CoroutineContext = element2
                // Removing the element's own key first means an element with that key already in
                // the context is replaced, not duplicated. If nothing else is left, the result is
                // just the element.
                val removed: CoroutineContext = acc2.minusKey(element2.key)
                if (removed != EmptyCoroutineContext) {
                    val interceptor: ContinuationInterceptor? = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        result = CombinedContext(removed, element2)
                    } else {
                        val left: CoroutineContext = removed.minusKey(ContinuationInterceptor)
                        result = if (left == EmptyCoroutineContext) CombinedContext(result, interceptor) else CombinedContext(CombinedContext(left, element2), interceptor)
                    }
                }
                return result
            }
        }
    }
}
