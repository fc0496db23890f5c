/*
 * Cache keys write their identifying data into a shared MessageDigest, and CHARSET fixes UTF-8 as
 * the encoding for strings.
 */
package com.bumptech.glide.load;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A cache key: it feeds what identifies it into a digest.
 */
public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(MessageDigest messageDigest);
}
