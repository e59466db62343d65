/*
 * A callback with a single method that receives an integer code.
 */
package sdk.listener;

/** Gets a result code. */
public interface CodeListener {

    void onCode(int code);
}
