package elrerex;

/**
 * An az that computes its hash code once and again only after a change.
 */
public final class ig<K, V> extends az<K, V> {
    private int hashCode;

    @Override
    public V put(K key, V value) {
        this.hashCode = 0;
        return super.put(key, value);
    }

    @Override
    public void a(az<? extends K, ? extends V> map) {
        this.hashCode = 0;
        super.a(map);
    }

    @Override
    public int hashCode() {
        if (this.hashCode == 0) {
            this.hashCode = super.hashCode();
        }
        return this.hashCode;
    }
}
