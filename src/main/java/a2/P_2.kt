package a2

import A3.R7
import E5.I_2
import kotlin.jvm.internal.Ref

// Flow body: syncs first when registering the tables asks for it, then collects version snapshots.
class P_2(
    val l: a0_2,
    val m: IntArray,
    val n: Array<String>,
) : suspend (H5.i<Set<String>>) -> Unit {
    override suspend fun invoke(collector: H5.i<Set<String>>) {
        // The sync runs only when registering these table ids asks for it.
        if (l.h.a(m)) {
            I_2.m(R7.a(l.a, false)) { l.f() }
        }
        try {
            // This ref is new on each collection, so every collector's first snapshot emits all
            // tables.
            val versionRef = Ref.ObjectRef<IntArray?>()
            // The first snapshot emits every observed table; later ones only the changed tables.
            l.i.a(O_2(versionRef, collector, n, m))
        } finally {
            // Pairs with h.a(m) above.
            l.h.b(m)
        }
    }
}
