/*
 * A single-method callback for handing back one result, so it can be written as a lambda.
 */
package elrerex;

public interface ResultCallback<T> {
    void accept(T result);
}
