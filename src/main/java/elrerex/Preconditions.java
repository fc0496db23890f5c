/*
 * A null check that returns its argument, so it can wrap a value inline.
 */
package elrerex;

public final class Preconditions {
    public static <T> T checkNotNull(T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }
}
