/*
 * Holds a map from Option to value and acts as a Key. get falls back to the option's default when
 * no entry exists. updateDiskCacheKey feeds each entry to its option's updater in the map's own
 * order, and equality and hashing follow the map.
 */
package com.bumptech.glide.load;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;

import java.security.MessageDigest;

import elrerex.CachedHashCodeArrayMap;

public final class Options implements Key {
    private final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    public void putAll(Options options) {
        // Entries from the other Options overwrite existing entries that have the same option.
        this.values.putAll((SimpleArrayMap<Option<?>, Object>) options.values);
    }

    public <T> Options set(Option<T> key, T value) {
        this.values.put(key, value);
        return this;
    }

    public <T> T get(Option<T> key) {
        // containsKey is checked rather than null, so an option explicitly set to null returns
        // null instead of its default.
        return this.values.containsKey(key) ? (T) this.values.get(key) : key.getDefaultValue();
    }

    @Override
    public String toString() {
        return "Options{values=" + this.values + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return this.values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override // com.bumptech.glide.load.Key
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Options set only with memory updaters add nothing to the digest.
        for (int i = 0; i < this.values.size(); i++) {
            updateDiskCacheKey(this.values.keyAt(i), this.values.valueAt(i), messageDigest);
        }
    }

    private static <T> void updateDiskCacheKey(Option<T> key, Object value, MessageDigest messageDigest) {
        key.update((T) value, messageDigest);
    }
}
