/*
 * Picks an image's type or orientation by asking a list of parsers in order and keeping the first
 * definite answer. The stream paths make the stream markable, mark it once, and reset it after
 * each parser, so every parser reads from the same start. The buffer path hands the one ByteBuffer
 * along as it is. An empty parser list gives UNKNOWN or -1 without reading anything.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import elrerex.ArrayPool;

public final class ImageHeaderParserUtils {

    // Asks each parser in turn for the image type; the stream is reset after every attempt.
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        // A null stream yields UNKNOWN without asking any parser.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Every attempt below ends in reset(), so a stream without mark support is wrapped before
        // it is marked.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // The limit is 5242880 = 5 * 1024 * 1024 bytes. A parser that reads further may make
        // reset() fail.
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                // A parser that throws ends the lookup: the exception propagates after the reset,
                // and later parsers are never asked.
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // This runs in finally, so the next parser, or the caller after a match, sees the
                // stream from the mark even if a parser throws.
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * The buffer overload uses the same first-non-UNKNOWN rule, but nothing is restored between
     * parsers.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            // Each parser sees the position and limit that the previous one left, so a parser that
            // advances the position makes the next one start further in.
            ImageHeaderParser.ImageType type = parser.getType(byteBuffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // Returns the first value other than -1 reported by the parsers, or -1 if none knows it.
    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        // The same wrapping as in getType; the wrapper takes a buffer of at least 64 * 1024 bytes
        // from the pool.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                // Unlike the type lookup, each parser here also receives the pool.
                int orientation = parser.getOrientation(is, byteArrayPool);
                // Example: parsers answering -1, 6 and 3 give 6, and the third parser is never
                // asked.
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                is.reset();
            }
        }
        return -1;
    }
}
