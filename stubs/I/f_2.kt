// Shrunk androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter, its node slot only:
// a = textInputModifierNode, k = unregisterModifier. The real slot is private and typed to the real node interface,
// which the copied node does not implement, so this is the smallest class with the called members.
@file:Suppress("ClassName")

package I

abstract class f_2 {
    @JvmField var a: d0.n_2? = null

    fun k(node: d0.n_2) {
        check(a === node) { "Expected textInputModifierNode to be $node but was $a" }
        a = null
    }
}
