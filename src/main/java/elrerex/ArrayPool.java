/*
 * Keeps returned byte arrays in a list and serves get() first-fit. The first free array at least
 * as long as the request is removed and returned; otherwise a new array of exactly that size is
 * made. Both methods lock on the pool itself.
 */
package elrerex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A pool of byte arrays: arrays handed back are given out again for requests they are large
 * enough for.
 */
public class ArrayPool {
    private final List<byte[]> free = new ArrayList<>();

    public synchronized byte[] get(int size) {
        for (Iterator<byte[]> iterator = free.iterator(); iterator.hasNext(); ) {
            byte[] array = iterator.next();
            // Example: asking for 10 while the free list holds arrays of length 8 and 16 returns
            // the 16-long one, so callers must not rely on length equalling size.
            if (array.length >= size) {
                iterator.remove();
                return array;
            }
        }
        return new byte[size];
    }

    public synchronized void put(byte[] array) {
        free.add(array);
    }
}
