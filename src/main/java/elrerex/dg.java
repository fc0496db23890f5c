package elrerex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A pool of byte arrays: arrays handed back are given out again for requests they are large
 * enough for.
 */
public class dg {
    private final List<byte[]> free = new ArrayList<>();

    public synchronized byte[] a(int size) {
        for (Iterator<byte[]> iterator = free.iterator(); iterator.hasNext(); ) {
            byte[] array = iterator.next();
            if (array.length >= size) {
                iterator.remove();
                return array;
            }
        }
        return new byte[size];
    }

    public synchronized void a(byte[] array) {
        free.add(array);
    }
}
