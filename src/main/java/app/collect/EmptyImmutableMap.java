/*
 * A persistent hash map from CompositionLocal keys to ProvidedValue values that also serves as a
 * CompositionLocalMap. EMPTY is a shared instance with the empty root node and size zero. Each
 * override checks the argument's type before it delegates to HashMapBase, so a key or value of
 * another type gets false, null or the given default instead of a failed cast.
 */
package app.collect;

import app.runtime.CompositionLocal;
import app.runtime.CompositionLocalMap;
import app.runtime.ProvidedValue;

import app.persistent.HashMapBase;
import app.persistent.MapNode;

public final class EmptyImmutableMap extends HashMapBase implements CompositionLocalMap {
    public static final EmptyImmutableMap EMPTY;

    static {
        EMPTY = new EmptyImmutableMap(MapNode.EMPTY, 0);
    }

    @Override
    public final boolean containsKey(Object key) {
        if (key instanceof CompositionLocal) {
            return super.containsKey((CompositionLocal) key);
        }
        return false;
    }

    @Override
    public final boolean containsValue(Object value) {
        if (value instanceof ProvidedValue) {
            return super.containsValue((ProvidedValue) value);
        }
        return false;
    }

    @Override
    public final Object get(Object key) {
        if (key instanceof CompositionLocal) {
            return super.get((CompositionLocal) key);
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (key instanceof CompositionLocal) {
            // When the key is a CompositionLocal, defaultValue must be null or a ProvidedValue
            // because of the cast.
            return super.getOrDefault((CompositionLocal) key, (ProvidedValue) defaultValue);
        }
        return defaultValue;
    }

    public EmptyImmutableMap(MapNode mapNode, int size) {
        super(mapNode, size);
    }
}
