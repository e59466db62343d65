/*
 * Exercises the splash ad presenter with every collaborator set to a fresh instance, and with a
 * callback that requires event type 101 and records the event's first parameter as a failure code.
 * One test loads an ad, feeds it a 3 by 2 PNG and shows it twice. Another flips waitMode to get
 * two different failure codes, and each of those shows ends in a NullPointerException from its
 * release. The last builds AdDialog with and without an activity.
 */
package ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import sdk.ads.core.ad.impl.model.AdController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import sdk.ad.gif.AdDialog;

/** The splash ad's load and show in a container over the ad network stand-in, and the GIF ad dialog. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdPresenterTest {

    private final FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
    private final List<Object> failures = new ArrayList<>();
    private SplashAdPresenter presenter;

    @Before
    public void presenter() {
        presenter = new SplashAdPresenter();
        presenter.adModel = new AdModel();
        presenter.adHolder = new AdShowConfig();
        presenter.adLoader = new AdShowFlow();
        presenter.adPipeline = new AdPipeline();
        presenter.adSettings = new AdSettings();
        presenter.adViewManager = new AdViewManager();
        presenter.adLoadState = new AdLoadState();
        presenter.placeholder = new AdPlaceholder();
        presenter.adModel.controller = new AdController();
        presenter.setAdCallback(event -> {
            assertEquals(101, event.type);
            failures.add(event.params[0]);
        });
    }

    /** A loaded ad shows its image once: the second show is refused. */
    @Test
    public void loadedAdShowsItsImageInTheContainerOnce() {
        // isValid is false until initAd runs, and the test checks it on both sides of that call.
        assertFalse(presenter.isValid());
        presenter.initAd();
        assertTrue(presenter.isValid());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A PNG 3 pixels wide lets the later width check prove that the shown drawable came from
        // these bytes.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        presenter.setImageData(png.toByteArray());
        presenter.showInContainer(container);
        // The repeated show must not add a second child, so the child count stays at 1 and no
        // failure is recorded.
        presenter.showInContainer(container);
        assertEquals(1, container.getChildCount());
        ImageView image = (ImageView) container.getChildAt(0);
        assertEquals(3, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertTrue(failures.isEmpty());
    }

    /** A failed show tells the callback, then its release stops at AdPlaceholder.load, a hollowed 'throw null'. */
    @Test
    public void wrongModeFailsWith5024BeforeExpiryWith5012() {
        // waitMode true gives 5024 and false gives 5012, in that order; the container stays empty
        // after both.
        presenter.adModel.waitMode = true;
        showExpectingTheHollowedRelease();
        presenter.adModel.waitMode = false;
        showExpectingTheHollowedRelease();
        assertEquals(List.of(5024, 5012), failures);
        assertEquals(0, container.getChildCount());
    }

    /**
     * A failed show reports its code to the callback before the release throws, which is why both
     * codes are recorded even though each call ends in NullPointerException.
     */
    private void showExpectingTheHollowedRelease() {
        try {
            presenter.showInContainer(container);
            fail("release reaches AdPlaceholder.load");
        } catch (NullPointerException expected) {
        }
    }

    /** Without an activity the dialog does nothing; with one, showAd ends in the packer's 'throw null'. */
    @Test
    public void gifAdDialogNeedsAnActivityAndStopsAtItsHollowedShow() {
        // Given a plain application context the dialog keeps no activity and goes no further; only
        // the real activity below leads into showAd.
        AdDialog dialog = new AdDialog(RuntimeEnvironment.getApplication(), new AdController());
        assertNull(dialog.activity);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            new AdDialog(activity, new AdController());
            fail("AdDialog.showAd is hollowed");
        } catch (NullPointerException expected) {
        }
    }
}
