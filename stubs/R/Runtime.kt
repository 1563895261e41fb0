// Shrunk Compose runtime names (R.p Composer, R.t0_2 restart scope, R.d0_2/R.l_2 empty marker, R.c0_2
// MutableState, R.W0_2 State, R.X0_2 CompositionLocal), adapters over the real androidx.compose.runtime.
@file:Suppress("UNCHECKED_CAST", "ClassName", "FunctionName")

package R

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Composer: wraps the real one; every call hands on to it. */
class p(@JvmField val c: Composer) {
    val O: Boolean get() = c.inserting
    @OptIn(InternalComposeApi::class)
    val P: Int get() = c.compoundKeyHash
    fun B(): Boolean = c.skipping
    fun P() = c.skipToGroupEnd()
    fun U(key: Int) = c.startReplaceGroup(key)
    fun p(node: Boolean) = if (node) c.endNode() else c.endReplaceGroup()
    fun f(v: Any?): Boolean = c.changed(v)
    fun g(v: Boolean): Boolean = c.changed(v)
    fun h(v: Any?): Boolean = c.changedInstance(v)
    /** rememberedValue, with the real empty marker handed back as the shrunk one. */
    fun K(): Any? = c.rememberedValue().let { if (it === Composer.Empty) l_2.a else it }
    fun e0(v: Any?) = c.updateRememberedValue(v)
    fun Y() = c.startReusableNode()
    fun l(factory: Function0<*>) = c.createNode(factory as () -> Any?)
    fun h0() = c.useNode()
    fun m(): CompositionLocalMap = c.currentCompositionLocalMap
    fun k(local: X0_2<*>): Any? = compute(local.reader)
    fun W(key: Int): p { c.startRestartGroup(key); return this }
    /** endRestartGroup: the runtime's recomposition calls the block the caller stores in d, with a wrapped composer. */
    fun t(): t0_2? {
        val scope = c.endRestartGroup() ?: return null
        val w = t0_2()
        scope.updateScope { real, ch -> (w.d as Function2<Any?, Any?, Any?>?)?.invoke(p(real), ch) }
        return w
    }
    override fun equals(other: Any?) = other is p && other.c === c
    override fun hashCode() = System.identityHashCode(c)
}

/** Runs a @Composable body with the real composer. */
fun p.emit(content: @Composable () -> Unit) { (content as Function2<Composer, Int, Unit>).invoke(c, 0) }
fun <T> p.compute(content: @Composable () -> T): T = (content as Function2<Composer, Int, T>).invoke(c, 0)

/** Restart scope: the caller stores its restart block in d. */
class t0_2 { @JvmField var d: Function2<*, *, *>? = null }

/** The remember empty marker (R.l_2.a) and the structural mutation policy (R.d0_2.e). */
class d0_2 {
    companion object { @JvmField val e = androidx.compose.runtime.structuralEqualityPolicy<Any?>() }
}
object l_2 { @JvmField val a = d0_2() }

/** State. */
interface W0_2<T> : State<T>

/** MutableState over a real snapshot state, so real and decompiled code share it. */
class c0_2<T>(@JvmField val s: MutableState<T>) : MutableState<T> by s, W0_2<T>, k0_2<T> {
    override fun equals(other: Any?) = other is c0_2<*> && other.s === s
    override fun hashCode() = System.identityHashCode(s)
}

/** CompositionLocal, read through a real @Composable reader (R.p.k; `current` for hand-written Kotlin). */
class X0_2<T>(@JvmField val reader: @Composable () -> T) {
    val current: T @Composable get() = reader()
}
