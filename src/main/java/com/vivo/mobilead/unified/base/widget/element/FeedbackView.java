/*
 * Builds an ImageView as the native view of a template element and records the geometry of each
 * tap on it. A press stores the raw screen point, and a release measures how far the finger moved
 * from it before opening the feedback panel. bind() must come before any tap can count, since
 * open() does nothing while no ad data is set. The getters then read whatever the last tap left
 * behind.
 */
package com.vivo.mobilead.unified.base.widget.element;

import android.view.MotionEvent;
import android.widget.ImageView;

import com.vivo.ad.model.AdData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.widget.AdLifecycle;

/**
 * A template's feedback button (attribute "bizKey"): a touch on it pauses the ad's lifecycle and shows the
 * suspension container; where the touch went down and how far it slid go into the close report.
 */
public class FeedbackView extends NativeViewBase {
    /**
     * Attribute keys arrive as ints, so the hash of the name is the value that setAttribute
     * compares against.
     */
    private static final int KEY_BIZ_KEY = "bizKey".hashCode();

    private String bizKey;
    private AdLifecycle lifecycle;
    private AdData adData;
    private ViewBase suspensionContainer;
    /**
     * clickX and clickY hold the raw screen coordinates of the last press; both stay 0 until the
     * first touch.
     */
    private double clickX;
    private double clickY;
    /**
     * The straight-line distance from press to release; for example, a press at (100, 200) and a
     * release at (103, 204) give 5.
     */
    private double slideDistance;

    public FeedbackView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        ImageView button = new ImageView(context.forViewConstruction());
        button.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clickX = event.getRawX();
                clickY = event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only a release opens the panel; moves and ACTION_CANCEL are ignored, so a
                // cancelled gesture leaves it shut.
                slideDistance = Math.hypot(event.getRawX() - clickX, event.getRawY() - clickY);
                open();
            }
            // Returning true claims the gesture; without this the view would not receive the later
            // ACTION_UP that opens the panel.
            return true;
        });
        __mNative = button;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // The base class gets the first pick, so bizKey is stored only for a key the base class
        // does not claim.
        if (super.setAttribute(key, value)) {
            return true;
        } else if (key == KEY_BIZ_KEY) {
            bizKey = value;
            return true;
        }
        return false;
    }

    private void open() {
        // On an unbound view the tap is still measured, but nothing opens.
        if (adData == null) {
            return;
        }
        // The lifecycle is optional, so the ad pauses only after setAdLifecycle has been called.
        if (lifecycle != null) {
            lifecycle.pause();
        }
        if (suspensionContainer != null) {
            suspensionContainer.setVisibility(1);
        }
    }

    public void bind(AdData adData, ViewBase suspensionContainer) {
        this.adData = adData;
        this.suspensionContainer = suspensionContainer;
    }

    public void setAdLifecycle(AdLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public String getBizKey() {
        return bizKey;
    }

    public double getClickX() {
        return clickX;
    }

    public double getClickY() {
        return clickY;
    }

    public double getSlideDistance() {
        return slideDistance;
    }

    public void show() {
        setVisibility(1);
    }

    public void hide() {
        setVisibility(2);
    }

    /** Closes the suspension container and hides the button. */
    public void dismiss() {
        if (suspensionContainer != null) {
            suspensionContainer.setVisibility(2);
        }
        hide();
    }
}
