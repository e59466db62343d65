/*
 * Only a namespace for a nested callback interface; the class holds no state.
 */
package app.activity;

/** Callbacks that the native bridge calls back. */
public class CallbackRegistry {

    /** Gets whether a call succeeded and its result text. */
    public interface ResultListener {

        void o0o0oO(boolean success, String result);
    }
}
