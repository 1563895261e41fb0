// Shrunk androidx.collection.MutableScatterSet (final, so wrapped): c = isNotEmpty, d(x) = add, field d = size (kept in step).
package s;

import androidx.collection.MutableScatterSet;
import androidx.collection.ScatterSetKt;

public final class M {
    public final MutableScatterSet<Object> real = ScatterSetKt.mutableScatterSetOf();
    public int d;

    public boolean c() {
        return real.isNotEmpty();
    }

    public boolean d(Object element) {
        boolean added = real.add(element);
        d = real.getSize();
        return added;
    }
}
