package elrerex;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

/**
 * An ArrayMap: entries are kept in the order of their keys' hash codes.
 */
public class az<K, V> extends ArrayMap<K, V> {
    public az() {
    }

    public az(int capacity) {
        super(capacity);
    }

    public void a(az<? extends K, ? extends V> map) {
        putAll((SimpleArrayMap<? extends K, ? extends V>) map);
    }

    public K b(int index) {
        return keyAt(index);
    }

    public V c(int index) {
        return valueAt(index);
    }
}
