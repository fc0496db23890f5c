/*
 * Describes one named option with a default value and an updater that writes the option into a
 * disk-cache key digest. Memory options get an updater that does nothing, so they never change the
 * disk key. Equality and hashing use only the key string, so two options sharing a key are equal
 * even with different defaults or updaters.
 */
package com.bumptech.glide.load;

import java.security.MessageDigest;

import elrerex.Preconditions;

public final class Option<T> {
    // Updater that leaves the digest untouched.
    private static final CacheKeyUpdater<Object> EMPTY_UPDATER = new CacheKeyUpdater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };
    /**
     * The key's bytes are built lazily and published through a volatile field. Concurrent first
     * calls may each encode the key, but all get equal arrays.
     */
    private volatile byte[] keyBytes;
    private final T defaultValue;
    private final String key;
    private final CacheKeyUpdater<T> cacheKeyUpdater;

    public static <T> Option<T> memory(String key) {
        return new Option<>(key, null, emptyUpdater());
    }

    public static <T> Option<T> memory(String key, T value) {
        return new Option<>(key, value, emptyUpdater());
    }

    public static <T> Option<T> disk(String key, T value, CacheKeyUpdater<T> cacheKeyUpdater) {
        return new Option<>(key, value, cacheKeyUpdater);
    }

    private Option(String key, T defaultValue, CacheKeyUpdater<T> cacheKeyUpdater) {
        // Both key and updater must be non-null; the default value may be null.
        this.key = Preconditions.checkNotNull(key);
        this.defaultValue = defaultValue;
        this.cacheKeyUpdater = Preconditions.checkNotNull(cacheKeyUpdater);
    }

    public T getDefaultValue() {
        return this.defaultValue;
    }

    public void update(T value, MessageDigest messageDigest) {
        // The updater receives the encoded key together with the value, so it decides which bytes
        // go into the digest.
        this.cacheKeyUpdater.update(getKeyBytes(), value, messageDigest);
    }

    private byte[] getKeyBytes() {
        if (this.keyBytes == null) {
            this.keyBytes = this.key.getBytes(Key.CHARSET);
        }
        return this.keyBytes;
    }

    @Override
    public String toString() {
        return "Option{key='" + this.key + "'}";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option) o;
            return this.key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    private static <T> CacheKeyUpdater<T> emptyUpdater() {
        return (CacheKeyUpdater<T>) EMPTY_UPDATER;
    }

    public interface CacheKeyUpdater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
