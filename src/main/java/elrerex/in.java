package elrerex;

public final class in {
    public static <T> T a(T arg) {
        if (arg == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return arg;
    }
}
