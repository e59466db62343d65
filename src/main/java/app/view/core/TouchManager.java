/*
 * Declares the callbacks a touch-handling layer implements: a hit test, touch start, up and
 * cancel, and a drawn stroke's start, moves and end.
 */
package app.view.core;

/** Touch handling of the overlay's layers. */
public class TouchManager {

    /** A layer that takes touches and touch drawing. */
    public interface Target {
        boolean acceptsTouch(float x, float y);

        void onTouchStart(float x, float y);

        void onTouchUp(float x, float y);

        void onTouchCancel(float x, float y);

        void onDrawStart();

        void onDrawMove(float x, float y);

        void onDrawEnd();
    }
}
