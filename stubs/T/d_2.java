// Shrunk androidx.compose.runtime.collection.MutableVector (final, so wrapped): j content and l size are kept in step with
// the real vector; b add, n remove, o removeAt, m isNotEmpty.
package T;

import androidx.compose.runtime.collection.MutableVector;

public final class d_2 {
    public final MutableVector<Object> real;
    public Object[] j;
    public int l;

    public d_2(Object[] content) {
        real = new MutableVector<>(content, 0);
        sync();
    }

    private void sync() {
        j = real.getContent();
        l = real.getSize();
    }

    public boolean b(Object element) {
        boolean added = real.add(element);
        sync();
        return added;
    }

    public boolean n(Object element) {
        boolean removed = real.remove(element);
        sync();
        return removed;
    }

    public Object o(int index) {
        Object removed = real.removeAt(index);
        sync();
        return removed;
    }

    public boolean m() {
        return real.isNotEmpty();
    }
}
