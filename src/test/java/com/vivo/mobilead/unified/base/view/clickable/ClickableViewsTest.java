/*
 * Tests four clickable views. Each is placed on screen at 200x100 px and fed a synthetic down,
 * move and up sequence, and the test then reads either the AdClickInfo its listener got or the
 * view's own touch state. The listener lambdas store the info in the reported field, which stays
 * null when no click is reported.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.AdClickInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickableViewsTest {
    private Activity activity;
    /**
     * Left null when no listener fires. JUnit's new instance per test resets it.
     */
    private AdClickInfo reported;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends View> T show(T view) {
        // The fixed 200x100 layout is what makes the reported viewWidth 200. Idling lets layout
        // finish before any touch.
        activity.setContentView(view, new FrameLayout.LayoutParams(200, 100));
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Sends down, then a move to the up point, then up, 10 ms apart. Idling afterwards runs any
     * click handling posted to the main looper.
     */
    private static void touch(View view, float downX, float downY, float upX, float upY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, downY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, upX, upY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, upX, upY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void areaClickReportsTouchPositionAreaAndJump() {
        // The constructor argument 8 leads to clickArea 3 and jumpType 2 in the report.
        NativeClickAreaView view = show(new NativeClickAreaView(activity, 8));
        view.setOnADWidgetClickListener((v, info) -> reported = info);

        // Down and up at the same point, so x and y are exactly the touch coordinates in view
        // pixels.
        touch(view, 30, 40, 30, 40);

        assertEquals(30, reported.x);
        assertEquals(40, reported.y);
        assertEquals(3, reported.clickArea);
        assertEquals(2, reported.jumpType);
        assertEquals(200, reported.viewWidth);
    }

    @Test
    public void coordinateClickReportsTheViewWithoutArea() {
        ClickAdView view = show(new ClickAdView(activity));
        view.setOnADWidgetClickListener((v, info) -> reported = info);

        touch(view, 12, 8, 12, 8);

        assertEquals(12, reported.x);
        assertEquals(view, reported.view);
        // ClickAdView reports itself as the view and leaves clickArea at 0.
        assertEquals(0, reported.clickArea);
    }

    @Test
    public void touchCountsAsClickOnlyWhenItEndsNearItsStart() {
        TouchFrameView view = show(new TouchFrameView(activity));
        // A view never touched reports isTouchable false.
        assertFalse(view.isTouchable());

        // The up point is 4 px right of and 2 px below the down point, which is close enough to
        // count as a click.
        touch(view, 10, 10, 14, 12);
        assertTrue(view.isTouchable());
        assertTrue(view.isClicked());
        assertTrue(view.getTouchTime() > 0);

        // Ending 140 px away is not a click, and isClicked is reset from the previous touch.
        touch(view, 10, 10, 150, 10);
        assertFalse(view.isClicked());
    }

    @Test
    public void buttonIgnoresSwipesWhenScrollClicksAreOff() {
        ListenerClickView button = show(new ListenerClickView(activity));
        button.setOnAWClickListener((v, info) -> reported = info);
        // With scroll clicks off, the 110 px swipe below reports nothing.
        button.setScrollClcikEnable(false);

        touch(button, 10, 10, 120, 10);
        assertNull(reported);

        // A 1 px move counts as a click. Its report has autoClick true, x taken from the up point
        // (11) and ratioX 1.0.
        touch(button, 10, 10, 11, 10);
        assertTrue(reported.autoClick);
        assertEquals(11, reported.x);
        assertEquals(1.0, reported.ratioX, 0);
    }
}
