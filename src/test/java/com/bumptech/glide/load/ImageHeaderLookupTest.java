package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import elrerex.dg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ImageHeaderLookupTest {
    private static final byte[] PNG_HEADER = {(byte) 0x89, 'P', 'N', 'G'};
    private final dg pool = new dg();
    private dg poolSeen;

    /** Knows one image by its first byte, which it reads off the stream. */
    private ImageHeaderParser parser(int firstByte, ImageType type, int orientation) {
        return new ImageHeaderParser() {
            @Override
            public ImageType a(InputStream is) throws IOException {
                return is.read() == firstByte ? type : ImageType.UNKNOWN;
            }

            @Override
            public ImageType a(ByteBuffer byteBuffer) {
                return (byteBuffer.get(0) & 0xff) == firstByte ? type : ImageType.UNKNOWN;
            }

            @Override
            public int a(InputStream is, dg byteArrayPool) throws IOException {
                poolSeen = byteArrayPool;
                return is.read() == firstByte ? orientation : -1;
            }
        };
    }

    private final List<ImageHeaderParser> parsers = Arrays.asList(parser('G', ImageType.GIF, 3), parser(0x89, ImageType.PNG, 6));
    private final List<ImageHeaderParser> gifOnly = Arrays.asList(parser('G', ImageType.GIF, 3));

    /** A stream without mark support: its reset() throws. */
    private static InputStream oneWay(byte[] bytes) {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        return new InputStream() {
            @Override
            public int read() {
                return in.read();
            }
        };
    }

    @Test
    public void typeFromAStreamAsksEachParserFromTheStart() throws IOException {
        assertEquals(ImageType.PNG, b.a(parsers, new ByteArrayInputStream(PNG_HEADER), pool));
        assertEquals(ImageType.PNG, b.a(parsers, oneWay(PNG_HEADER), pool));
        assertEquals(ImageType.UNKNOWN, b.a(gifOnly, oneWay(PNG_HEADER), pool));
        assertEquals(ImageType.UNKNOWN, b.a(parsers, (InputStream) null, pool));
    }

    @Test
    public void typeFromABuffer() throws IOException {
        assertEquals(ImageType.PNG, b.a(parsers, ByteBuffer.wrap(PNG_HEADER)));
        assertEquals(ImageType.UNKNOWN, b.a(gifOnly, ByteBuffer.wrap(PNG_HEADER)));
        assertEquals(ImageType.UNKNOWN, b.a(parsers, (ByteBuffer) null));
    }

    @Test
    public void orientationFromAStream() throws IOException {
        assertEquals(6, b.b(parsers, oneWay(PNG_HEADER), pool));
        assertSame(pool, poolSeen);
        assertEquals(-1, b.b(gifOnly, oneWay(PNG_HEADER), pool));
        assertEquals(-1, b.b(parsers, null, pool));
    }
}
