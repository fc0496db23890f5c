/*
 * Adds no reading logic of its own; it only swaps where BufferedInputStream's buffer comes from
 * and where it goes on close.
 */
package com.bumptech.glide.load.resource.bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import elrerex.ArrayPool;

/**
 * A buffered stream that supports mark and reset, with its buffer taken from the pool and given
 * back on close.
 */
public class RecyclableBufferedInputStream extends BufferedInputStream {
    private final ArrayPool byteArrayPool;

    public RecyclableBufferedInputStream(InputStream is, ArrayPool byteArrayPool) {
        // The superclass first allocates a 1-byte buffer, which is at once replaced by a pooled
        // array of at least 64 * 1024 bytes; the pool may hand back a longer one.
        super(is, 1);
        this.byteArrayPool = byteArrayPool;
        this.buf = byteArrayPool.get(64 * 1024);
    }

    @Override
    public void close() throws IOException {
        // Taken before super.close(), because BufferedInputStream.close() sets buf to null.
        byte[] buffer = this.buf;
        super.close();
        if (buffer != null) {
            this.byteArrayPool.put(buffer);
        }
    }
}
