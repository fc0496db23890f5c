/*
 * Checks Options as a map from Option keys to values. get falls back to the option's default
 * unless a value was set, and an explicitly set null also counts as set. Equality and hashCode
 * follow content and key alone, even after later changes. updateDiskCacheKey feeds only disk
 * options into the digest, in an order fixed by key hash rather than by insertion.
 */
package com.bumptech.glide.load;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

public class OptionsTest {
    /**
     * Writes the key bytes, then the value's low byte, so the expected digest can be rebuilt by
     * hand; the values used here fit in one byte.
     */
    private static final Option.CacheKeyUpdater<Integer> KEY_AND_VALUE = (keyBytes, value, digest) -> {
        digest.update(keyBytes);
        digest.update(value.byteValue());
    };

    @Test
    public void getGivesTheSetValueTheExplicitNullOrTheDefault() {
        Option<Integer> quality = Option.memory("quality", 90);
        Option<String> format = Option.memory("format");
        Options options = new Options();
        assertEquals(Integer.valueOf(90), options.get(quality));
        // format has no default, so get gives null while it is unset.
        assertNull(options.get(format));
        options.set(quality, 50);
        assertEquals(Integer.valueOf(50), options.get(quality));
        // An explicit null is kept and wins over the default 90.
        options.set(quality, null);
        assertNull(options.get(quality));

        Options copy = new Options();
        // putAll carries the explicit null over, so the copy does not fall back to 90 either.
        copy.putAll(options);
        assertNull(copy.get(quality));
    }

    @Test
    public void optionsAreEqualByContentAndTheirHashFollowsChanges() {
        Options one = new Options().set(Option.memory("width", 1), 300).set(Option.memory("height", 1), 200);
        // Options are keys by their key alone: the default does not count.
        Options two = new Options().set(Option.memory("height", 7), 200);
        // Asking for the hash before the next set makes the test catch a hash that does not follow
        // later changes.
        two.hashCode();
        // This width option has no default while one's had 1, yet the two options still count as
        // the same key.
        two.set(Option.memory("width"), 300);
        // Equal although one was filled width first and two height first.
        assertEquals(one, two);
        assertEquals(one.hashCode(), two.hashCode());

        Options three = new Options();
        // The same check for putAll: the hash is taken while empty, then all content arrives in
        // one step.
        three.hashCode();
        three.putAll(one);
        assertEquals(one.hashCode(), three.hashCode());
    }

    private static byte[] digest(Options options) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        options.updateDiskCacheKey(digest);
        return digest.digest();
    }

    @Test
    public void digestFeedsEachUpdaterInKeyHashOrderWhateverTheSetOrder() throws Exception {
        // The non-ASCII ï makes the test pass only if the key bytes handed to the updater are
        // UTF-8, as the expected digest uses.
        Option<Integer> width = Option.disk("wïdth", 0, KEY_AND_VALUE);
        Option<Integer> height = Option.disk("height", 0, KEY_AND_VALUE);
        // A memory option, so it must add nothing to the digest.
        Option<Integer> plain = Option.memory("plain", 0);
        Options one = new Options().set(width, 3).set(height, 4).set(plain, 5);
        Options two = new Options().set(plain, 5).set(height, 4).set(width, 3);

        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        List<String> keys = Arrays.asList("wïdth", "height");
        // Sorting by String.hashCode gives the order the digest must follow. List.sort is stable,
        // so a tie would keep list order.
        keys.sort(Comparator.comparingInt(String::hashCode));
        for (String key : keys) {
            expected.update(key.getBytes(StandardCharsets.UTF_8));
            // The value byte for each key, mirroring what KEY_AND_VALUE writes.
            expected.update((byte) (key.equals("height") ? 4 : 3));
        }
        byte[] want = expected.digest();
        assertArrayEquals(want, digest(one));
        assertArrayEquals(want, digest(two));
    }

    @Test
    public void nullKeyOrUpdaterIsRefused() {
        // Both must be refused when the option is built, not later when it is used.
        assertThrows(NullPointerException.class, () -> Option.memory(null));
        assertThrows(NullPointerException.class, () -> Option.disk("key", 1, null));
    }
}
