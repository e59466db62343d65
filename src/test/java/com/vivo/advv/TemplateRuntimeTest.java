/*
 * Drives the template runtime end to end under Robolectric. A description string goes through
 * VafContext's view manager into a Container, which is attached to an activity and laid out by
 * idling the main looper. The tests then read names, positions, colours and visibility back from
 * the virtual views and their native views. A click test registers an event processor and feeds
 * touch events to the container, and two tests build AdImageView and AdColorView directly. Each
 * test gets a fresh activity and VafContext from setUp.
 */
package com.vivo.advv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.unified.base.view.AdColorView;
import com.vivo.mobilead.unified.base.view.AdImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplateRuntimeTest {
    /**
     * The root's -1 width is expected to fill the container, and its -2 height to wrap its
     * children. The button, with a top margin of 80 and a height of 20, ends lowest, at 100 dp,
     * which is the container height the layout test expects. Visibility 2 on mute is expected to
     * come out as View.GONE.
     */
    private static final String CARD = "{type:'layout', name:'root', layoutWidth:-1, layoutHeight:-2, children:["
            + "{type:'text', name:'title', text:'Puzzle Quest', textColor:'#FF000000', layoutMarginLeft:10, layoutMarginTop:5},"
            + "{type:'image', name:'icon', layoutWidth:40, layoutHeight:40, layoutMarginTop:30},"
            + "{type:'layout', name:'button', layoutWidth:80, layoutHeight:20, layoutMarginTop:80, background:'#FF2196F3',"
            + " action:'download', actionParam:'{\"url\":\"a\"}', children:[{type:'line', name:'rule', layoutWidth:-1, layoutHeight:1}]},"
            + "{type:'adImage', name:'mute', visibility:2}]}";

    private Activity activity;
    private VafContext vafContext;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        vafContext = new VafContext(activity);
        // Registers AdImageView's builder under the type name adImage, so the mute child in CARD
        // has a builder to be made from.
        vafContext.getViewManager().registerBuilder("adImage", new AdImageView.ImageViewBuilder());
    }

    /**
     * Builds a container from the description and sets it as the activity's content with
     * match-parent width and wrap-content height. It then idles the main looper so that measure
     * and layout have run before any geometry is read.
     */
    private Container show(String description) {
        Container container = vafContext.getViewManager().getContainer(description);
        activity.setContentView(container, new FrameLayout.LayoutParams(-1, -2));
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    /**
     * Uses the SDK's own Utils.dp2px, so the expected pixel values match the runtime's conversion
     * at Robolectric's default density.
     */
    private static int dp(int value) {
        return Utils.dp2px(value);
    }

    @Test
    public void descriptionBecomesMeasuredLaidOutViews() {
        Container container = show(CARD);
        ViewBase root = container.getVirtualView();

        NativeText title = (NativeText) root.findViewBaseByName("title");
        assertEquals("Puzzle Quest", title.getText());
        View titleView = title.getNativeView();
        // The native view's parent is the container itself, not a view for the root layout, so all
        // positions below are in container coordinates.
        assertSame(container, titleView.getParent());
        // The title's margins of 10 and 5 dp become its left and top within the container.
        assertEquals(dp(10), titleView.getLeft());
        assertEquals(dp(5), titleView.getTop());
        assertEquals(0xFF000000, ((TextView) titleView).getCurrentTextColor());

        View icon = root.findViewBaseByName("icon").getNativeView();
        assertTrue(icon instanceof ImageView);
        assertEquals(dp(40), icon.getWidth());
        assertEquals(dp(30), icon.getTop());

        // The rule line sits inside the button layout. Its -1 width fills the button's 80 dp, and
        // its top equals the button's top margin of 80 dp.
        View rule = root.findViewBaseByName("rule").getNativeView();
        assertEquals(dp(80), rule.getWidth());
        assertEquals(dp(80), rule.getTop());
        assertEquals(container.getWidth(), root.getComMeasuredWidth());
        // The height wraps the lowest child: an 80 dp margin plus the 20 dp button gives 100 dp.
        assertEquals(dp(100), container.getHeight());
        assertEquals(View.GONE, root.findViewBaseByName("mute").getNativeView().getVisibility());
    }

    @Test
    public void clickOnAnActionViewReachesTheProcessorsWithItsPosition() {
        Container container = show(CARD);
        EventData[] clicked = new EventData[1];
        // Registers a processor for event type 0, which the test treats as a click. Returning true
        // reports the event as handled, and the one-cell array lets the lambda store what it
        // receives.
        vafContext.getEventManager().register(0, data -> {
            clicked[0] = data;
            return true;
        });
        long now = SystemClock.uptimeMillis();
        // The point (20, 90) dp lies inside the button, which spans 0 to 80 dp across and 80 to
        // 100 dp down. A down followed by an up at that point makes a click on the download
        // action.
        float x = dp(20);
        float y = dp(90);
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));

        assertEquals("download", clicked[0].mVB.getAction());
        assertEquals("{\"url\":\"a\"}", clicked[0].mVB.getActionParam());
        // The event carries the touch's x as an int pixel value.
        assertEquals((int) x, clicked[0].x);
        assertSame(container, clicked[0].mContainer);

        clicked[0] = null;
        // An up at (5, 60) dp falls on the icon, which has no action, and comes with no down, so
        // no processor is reached.
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, dp(5), dp(60), 0));
        assertNull(clicked[0]);
    }

    @Test
    public void imageViewSwitchesBetweenItsTwoStates() {
        // A bare AdImageView with a fresh ViewCache that is never attached to a container. The two
        // bitmaps have different sizes, so each state's drawable can be told apart.
        AdImageView image = new AdImageView(vafContext, new ViewCache());
        Bitmap first = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        image.setBitmaps(new Bitmap[]{first, second});

        // The second state shows the array's second bitmap and the first state the first. Calling
        // them in this order shows that each switch replaces the drawable.
        image.showSecondState();
        assertSame(second, ((android.graphics.drawable.BitmapDrawable) ((ImageView) image.getNativeView()).getDrawable()).getBitmap());
        image.showFirstState();
        assertSame(first, ((android.graphics.drawable.BitmapDrawable) ((ImageView) image.getNativeView()).getDrawable()).getBitmap());
    }

    @Test
    public void colorViewStopsAtItsHiddenBackgroundColour() {
        // AdColorView's default colour is a hidden string, "" at run time: Color.parseColor fails.
        assertThrows(StringIndexOutOfBoundsException.class, () -> new AdColorView(vafContext, new ViewCache()));
    }
}
