/*
 * Gives the app card a white rounded background whose rounded corners depend on where the card
 * sits.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.DensityUtils;

/** The app card as a popup dialog: white with rounded corners on the side that faces the ad. */
public class PopupAdDialog extends AppInfoCard {
    public PopupAdDialog(Context context) {
        super(context);
    }

    public void initRightStyle() {
        // setCornerRadii reads x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // Ones in the first and last pairs round the two left corners.
        setCorners(new float[]{1, 1, 0, 0, 0, 0, 1, 1});
    }

    public void initBottomStyle() {
        // The first two pairs round the top-left and top-right corners, and the bottom stays
        // square.
        setCorners(new float[]{1, 1, 1, 1, 0, 0, 0, 0});
    }

    public void initBottomSmallStyle() {
        initBottomStyle();
    }

    private void setCorners(float[] corners) {
        // Each 0 or 1 is scaled by 16 dp in px; for example, a 48 px radius turns {1,1,0,…} into
        // {48,48,0,…}. The array is changed in place, which is why each caller passes a new one.
        float radius = DensityUtils.dip2px(getContext(), 16);
        for (int i = 0; i < corners.length; i++) {
            corners[i] *= radius;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadii(corners);
        setBackground(background);
    }
}
