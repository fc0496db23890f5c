/*
 * Tests ImageHeaderParserUtils, which asks a list of parsers in turn for an image's type or
 * orientation. Each fake parser reads one byte and answers only on a match, so the results depend
 * on whether every parser gets the data from its first byte. This is checked for mark-capable
 * streams, one-way streams and buffers. Null input or no match must give UNKNOWN or -1.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import elrerex.ArrayPool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ImageHeaderParserUtilsTest {
    /**
     * Only the first byte matters to the fake parsers: 0x89 matches the PNG parser and not the GIF
     * one, which looks for 'G'.
     */
    private static final byte[] PNG_HEADER = {(byte) 0x89, 'P', 'N', 'G'};
    private final ArrayPool pool = new ArrayPool();
    /**
     * Written by whichever fake parser's getOrientation ran last, so a test can check which pool
     * reached it.
     */
    private ArrayPool poolSeen;

    /** Knows one image by its first byte, which it reads off the stream. */
    private ImageHeaderParser parser(int firstByte, ImageType type, int orientation) {
        return new ImageHeaderParser() {
            @Override
            public ImageType getType(InputStream is) throws IOException {
                return is.read() == firstByte ? type : ImageType.UNKNOWN;
            }

            @Override
            public ImageType getType(ByteBuffer byteBuffer) {
                // An absolute get(0) leaves the buffer's position alone, so every parser sees byte
                // 0 without the utility having to rewind anything.
                return (byteBuffer.get(0) & 0xff) == firstByte ? type : ImageType.UNKNOWN;
            }

            @Override
            public int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException {
                poolSeen = byteArrayPool;
                return is.read() == firstByte ? orientation : -1;
            }
        };
    }

    /**
     * Order matters: the GIF parser runs first and reads away the 0x89, so a PNG answer proves the
     * second parser got the stream from its start again.
     */
    private final List<ImageHeaderParser> parsers = Arrays.asList(parser('G', ImageType.GIF, 3), parser(0x89, ImageType.PNG, 6));
    private final List<ImageHeaderParser> gifOnly = Arrays.asList(parser('G', ImageType.GIF, 3));

    /** A stream without mark support: its reset() throws. */
    private static InputStream oneWay(byte[] bytes) {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        // Overriding only read() keeps InputStream's defaults, so markSupported() is false and the
        // utility cannot simply mark and reset this stream.
        return new InputStream() {
            @Override
            public int read() {
                return in.read();
            }
        };
    }

    @Test
    public void typeFromAStreamAsksEachParserFromTheStart() throws IOException {
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, new ByteArrayInputStream(PNG_HEADER), pool));
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, oneWay(PNG_HEADER), pool));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(gifOnly, oneWay(PNG_HEADER), pool));
        // The cast picks the InputStream overload, since a bare null would fit the ByteBuffer one
        // too.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, (InputStream) null, pool));
    }

    @Test
    public void typeFromABuffer() throws IOException {
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, ByteBuffer.wrap(PNG_HEADER)));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(gifOnly, ByteBuffer.wrap(PNG_HEADER)));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, (ByteBuffer) null));
    }

    @Test
    public void orientationFromAStream() throws IOException {
        // The 6 comes from the PNG parser, after the GIF parser has read 0x89 and returned -1.
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, oneWay(PNG_HEADER), pool));
        // The pool passed to the utility must reach the parser as the very same instance.
        assertSame(pool, poolSeen);
        // With gifOnly no parser matches, so the expected result is -1.
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(gifOnly, oneWay(PNG_HEADER), pool));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, null, pool));
    }
}
