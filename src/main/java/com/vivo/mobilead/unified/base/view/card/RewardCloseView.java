/*
 * Lays out four text views in one row, in the order tip, countdown, mute and close, with the mute
 * view hidden until asked for. The setters change each view's text, color or background. setOffset
 * pins the bar to the bottom of a RelativeLayout parent.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.ColorUtil;

/** The bar over an ad's content: a tip, the countdown, the mute switch and the close button. */
public class RewardCloseView extends LinearLayout {
    private final TextView tipView;
    private final TextView countdownView;
    private final TextView muteView;
    private final TextView closeView;

    public RewardCloseView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        tipView = add(context);
        countdownView = add(context);
        muteView = add(context);
        closeView = add(context);
        // Mute starts hidden; setMuteUi(true) is the only shown way to reveal it.
        muteView.setVisibility(GONE);
    }

    private TextView add(Context context) {
        TextView view = new TextView(context);
        // The padding is in raw px, not dp, so it looks smaller on denser screens.
        view.setPadding(8, 4, 8, 4);
        addView(view);
        return view;
    }

    public void setTexts(String tip, String countdown, String close) {
        tipView.setText(tip);
        countdownView.setText(countdown);
        closeView.setText(close);
    }

    public void setColors(String tipColor, String countdownColor, String closeColor) {
        tipView.setTextColor(ColorUtil.parseColor(tipColor));
        countdownView.setTextColor(ColorUtil.parseColor(countdownColor));
        // The close color goes through setCloseTextColor, so both paths parse it the same way.
        setCloseTextColor(closeColor);
    }

    public void setCloseTextColor(String color) {
        closeView.setTextColor(ColorUtil.parseColor(color));
    }

    public void setRewardCloseBg(Drawable background) {
        closeView.setBackground(background);
    }

    public void setMuteUi(boolean showMute) {
        muteView.setVisibility(showMute ? VISIBLE : GONE);
    }

    public void setCountdown(long seconds) {
        // Shows the bare number with no unit; for example, 5 becomes "5".
        countdownView.setText(String.valueOf(seconds));
    }

    /** Puts the bar the given px above the bottom of its parent. */
    public void setOffset(Context context, int offset) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only a RelativeLayout parent's params carry the bottom rule; under any other parent the
        // call does nothing. BaseAdLayout adds the bar with RelativeLayout params, so it works
        // there. setLayoutParams makes the changed rule and margin take effect on the next layout.
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout.LayoutParams) params).bottomMargin = offset;
            setLayoutParams(params);
        }
    }

    /** The same as setOffset. */
    public void updatePosition(Context context, int offset) {
        setOffset(context, offset);
    }
}
