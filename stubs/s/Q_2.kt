// Shrunk androidx.collection.ObjectList: a = content, b = _size. The copies read and write these two fields
// directly; the real list keeps them under other names and cannot be subclassed (private constructor,
// MutableObjectList final), so this is its own smallest list.
@file:Suppress("ClassName")

package s

abstract class Q_2(initialCapacity: Int) {
    @JvmField var a: Array<Any?> = arrayOfNulls(initialCapacity)
    @JvmField var b = 0
}
