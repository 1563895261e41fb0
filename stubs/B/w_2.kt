// The material ripple StateLayer under its shrunk name, as FlowSource kind 4 (a merged library
// collector that nothing in this app creates) uses it.
package B

import kotlinx.coroutines.CoroutineScope

class w_2(private val bounded: Boolean, private val rippleAlpha: Any?) {
    fun b(interaction: z.i, scope: CoroutineScope) {}
}
