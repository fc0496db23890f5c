/*
 * Caches hashCode in a field where 0 means not yet computed; put and putAll clear that field
 * before they change the map.
 */
package elrerex;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

/**
 * An ArrayMap that computes its hash code once and again only after a change.
 */
public final class CachedHashCodeArrayMap<K, V> extends ArrayMap<K, V> {
    private int hashCode;

    @Override
    public V put(K key, V value) {
        this.hashCode = 0;
        return super.put(key, value);
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> map) {
        this.hashCode = 0;
        super.putAll(map);
    }

    @Override
    public int hashCode() {
        // A map whose real hash is 0, such as an empty one, is hashed again on every call, and the
        // right value is still returned.
        if (this.hashCode == 0) {
            this.hashCode = super.hashCode();
        }
        return this.hashCode;
    }
}
