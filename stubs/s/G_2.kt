// Shrunk androidx.collection.MutableObjectList (its own smallest list, see s.Q_2): a(element) = add.
@file:Suppress("ClassName")

package s

class G_2(initialCapacity: Int) : Q_2(initialCapacity) {
    fun a(element: Any?): Boolean {
        if (b == a.size) a = a.copyOf(maxOf(b + 1, a.size * 3 / 2))
        a[b++] = element
        return true
    }
}
