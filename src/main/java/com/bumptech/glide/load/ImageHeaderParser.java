/*
 * Contract for header parsers that ImageHeaderParserUtils asks in turn; a parser answers UNKNOWN
 * or -1 when it cannot tell, which lets the next parser try, and the stream overload of
 * getOrientation also receives the byte-array pool.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import elrerex.ArrayPool;

/**
 * Reads an image's type and orientation from its header.
 */
public interface ImageHeaderParser {
    enum ImageType {
        GIF, JPEG, RAW, PNG_A, PNG, WEBP_A, WEBP, UNKNOWN
    }

    ImageType getType(InputStream is) throws IOException;

    ImageType getType(ByteBuffer byteBuffer) throws IOException;

    /**
     * Returns the orientation, or -1 when it is not known.
     */
    int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException;
}
