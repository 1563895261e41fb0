// Shrunk androidx.compose.ui.node.DelegatingNode, its delegate field x only. The real class keeps the delegate private
// inside Compose's node chain and cannot also be a d0.n_2, so this is the smallest class the callers read.
package C0

abstract class o_2 : d0.n_2() {
    @JvmField var x: d0.n_2? = null
}
