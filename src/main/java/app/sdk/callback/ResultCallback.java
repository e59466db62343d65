/*
 * A one-method interface, so a lambda or method reference can serve as the callback.
 */
package app.sdk.callback;

/** Gets the outcome of a channel call. */
public interface ResultCallback {

    void onResult(Result result);
}
