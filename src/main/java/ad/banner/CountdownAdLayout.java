/*
 * Frame layout that pairs the first two ads found for one placement. For each ad it builds a
 * request AdInfo, records the ad's duration and wraps the info in a PrivacyDialogView, then
 * inflates countdown_ad_layout to find two containers and a close button. The close button starts
 * hidden and is shown either at once or after a delay that native code computes from the first ad.
 * The static helpers let other classes read or replace the layout's fields, and remainingSeconds
 * is a counter those callers read and decrement.
 */
package ad.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.util.iMoQqgVy;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zm.wtxns.vivo.R;

import java.util.List;

import ad.view.AdViewListener;
import ad.view.CloseListener;
import ads.data.model.AdInfo;
import ads.host.impl.Ad;
import ads.host.impl.AdHost;
import ads.host.impl.AdManager;
import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class CountdownAdLayout extends FrameLayout implements AdViewListener {

    public CountdownAdLayout linkedLayout;
    public List<Ad> adList;
    public ImageView closeButton;
    public AdInfo firstInfo;
    public int firstDuration;
    public PrivacyDialogView firstView;
    public LinearLayout firstContainer;
    public View inflatedView;
    public AdInfo secondInfo;
    public int secondDuration;
    public PrivacyDialogView secondView;
    public LinearLayout secondContainer;
    public int remainingSeconds;

    static {
        iMoQqgVy.classes2Init0(703);
    }

    public CountdownAdLayout(@NonNull Context context, String place) {
        super(context);

        // The list must hold at least two ads, because indexes 0 and 1 are read below without a
        // size check. A shorter list makes the constructor throw IndexOutOfBoundsException.
        this.adList = AdManager.getInstance6().findAdsByPlace(place);

        // The cast assumes createRequestFor returns an AdInfo for this ad. Any other type fails
        // here with ClassCastException.
        firstInfo = (AdInfo) AdManager.getInstance6()
                .createRequestFor(adList.get(0));

        firstDuration = adList.get(0).getDuration();
        secondDuration = adList.get(1).getDuration();

        secondInfo = (AdInfo) AdManager.getInstance6()
                .createRequestFor(adList.get(1));

        // Each request gets one extra key/value entry. This happens before the PrivacyDialogView
        // instances below are built from these same info objects.
        firstInfo.getExtras()
                .put(StringDecoder.decode(new byte[]{}, 80), StringDecryptor.decrypt2(new byte[]{}, 145));

        secondInfo.getExtras()
                .put(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 165));

        firstView = new PrivacyDialogView(context, firstInfo);
        secondView = new PrivacyDialogView(context, secondInfo);

        // Inflating with a null parent means the layout parameters declared on the XML root are
        // not applied to inflatedView.
        inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.countdown_ad_layout, null);
        firstContainer = inflatedView.findViewById(R.id.first_container);
        secondContainer = inflatedView.findViewById(R.id.second_container);

        // Color.parseColor throws IllegalArgumentException if a decoded string is not a valid
        // color. Such a failure aborts the constructor.
        firstView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 252)));
        secondView.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 134)));
        this.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 171)));

        closeButton = inflatedView.findViewById(R.id.close_button);
        // Each anonymous listener keeps an implicit reference to this layout. Its click handling
        // is native.
        closeButton.setOnClickListener(new View.OnClickListener() {
            static {
                iMoQqgVy.classes2Init0(899);
            }

            @Override
            public native void onClick(View view);
        });
        firstContainer.setOnClickListener(new View.OnClickListener() {
            static {
                iMoQqgVy.classes2Init0(391);
            }

            @Override
            public native void onClick(View view);
        });
        // 4 is View.INVISIBLE. The button keeps its space in the layout but is not drawn and gets
        // no touches until it is set to 0 (View.VISIBLE).
        closeButton.setVisibility(4);

        // The close button is shown only after the first ad's delay has passed
        int j = this.oOO0OO(this.adList.get(0));
        // Example: a return of 3000 posts the runnable to run about 3000 ms later, on the Looper
        // of the thread running this constructor. A return of zero or less skips the Handler and
        // shows the button at once.
        if (j > 0) {
            (new Handler()).postDelayed(new Runnable() {
                static {
                    iMoQqgVy.classes2Init0(706);
                }

                @Override
                public native void run();
            }, j);
        } else if (closeButton != null) {
            closeButton.setVisibility(0);
        }

    }

    /**
     * Returns the view it stored so the assignment can be used inside an expression.
     */
    public static PrivacyDialogView setFirstView(CountdownAdLayout layout, PrivacyDialogView view) {
        layout.firstView = view;
        return view;
    }

    public static PrivacyDialogView getSecondView(CountdownAdLayout layout) {
        return layout.secondView;
    }

    public static int getFirstDuration(CountdownAdLayout layout) {
        return layout.firstDuration;
    }

    public static PrivacyDialogView getFirstView(CountdownAdLayout layout) {
        return layout.firstView;
    }

    public static int getSecondDuration(CountdownAdLayout layout) {
        return layout.secondDuration;
    }

    public static LinearLayout getFirstContainer(CountdownAdLayout layout) {
        return layout.firstContainer;
    }

    /**
     * Returns the raw List type, so callers lose the Ad element type and need a cast to use the
     * entries.
     */
    public static List getAdList(CountdownAdLayout layout) {
        return layout.adList;
    }

    /**
     * Post-decrement returns the value before subtracting one. With remainingSeconds at 5 the
     * caller gets 5 and the field becomes 4, so a caller testing the result against zero acts one
     * step after the field reaches it.
     */
    public static int decrementRemainingSeconds(CountdownAdLayout layout) {
        return layout.remainingSeconds--;
    }

    public static ImageView getCloseButton(CountdownAdLayout layout) {
        return layout.closeButton;
    }

    /**
     * Replaces secondView and returns the new view, matching setFirstView.
     */
    public static PrivacyDialogView setSecondView(CountdownAdLayout layout, PrivacyDialogView view) {
        layout.secondView = view;
        return view;
    }

    public static int getRemainingSeconds(CountdownAdLayout layout) {
        return layout.remainingSeconds;
    }

    @Override
    public native void o0o0o0o(AdHost host);

    public native int oOO0OO(Ad ad);

    @Override
    public native void o0o0oO();

    public native boolean OOOOOOOO(String place);

    public final native void O0O0O0OO();

    public native boolean O0OOoo(String first, String second);

    @Override
    public native void OOOoO0(CloseListener listener);

    @Override
    public native void onClick();
}
