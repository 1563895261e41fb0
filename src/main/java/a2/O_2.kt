package a2

import kotlin.jvm.internal.Ref

/**
 * Collector for table version snapshots. The first snapshot emits every observed table;
 * later snapshots emit only the tables whose version differs from the previous snapshot.
 */
class O_2(
    val j: Ref.ObjectRef<IntArray?>,
    val k: H5.i<Set<String>>,
    val l: Array<String>,
    val m: IntArray,
) : H5.i<IntArray> {
    override suspend fun c(value: IntArray) {
        val previous = j.element
        if (previous == null) {
            // First snapshot: emit every observed table.
            k.c(kotlin.collections.c_2.A(l))
        } else {
            val changed = l.withIndex().mapNotNull { (position, name) ->
                val old = previous[m[position]]
                val new = value[m[position]]
                name.takeIf { old != new }
            }
            // A snapshot with no changed version emits nothing.
            if (changed.isNotEmpty()) k.c(l5.f_2.d0(changed))
        }
        // Stored only after emitting, so the next snapshot is compared against this one.
        j.element = value
    }
}
