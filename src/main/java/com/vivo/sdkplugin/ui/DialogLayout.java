/*
 * Builds its views in code, with no layout resources. The result is a vertical white panel with
 * 16dp padding that holds the title, the text and a right-aligned row of buttons. The style only
 * decides whether the left button is attached. Both buttons are always created, so the getters
 * never return null. Callers set texts and listeners through the getters and size the panel with
 * getDefaultLayoutParams.
 */
package com.vivo.sdkplugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog's content: title, text and a row of two buttons; the notice style has a single (right) button. */
public class DialogLayout extends LinearLayout {
    private final TextView titleTextView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;

    public enum Style {
        DEFAULT, NOTICE
    }

    public DialogLayout(Context context) {
        this(context, Style.DEFAULT);
    }

    public DialogLayout(Context context, Style style) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Converted once, so every padding below uses the same pixel count. At density 2.0, 16dp
        // gives 32 px.
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        titleTextView = text(context, 18, Color.BLACK);
        contentView = text(context, 14, Color.DKGRAY);
        addView(titleTextView);
        addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        // Gravity.END puts the buttons on the right in left-to-right layouts and on the left in
        // right-to-left ones.
        buttons.setGravity(Gravity.END);
        leftButton = text(context, 16, Color.GRAY);
        rightButton = text(context, 16, Color.rgb(0x41, 0x5f, 0xff));
        // Neither button has bottom padding, since the panel's own padding already sits below
        // them. The right button also has no end padding, so it lines up with the text edge above.
        leftButton.setPadding(padding, padding, padding, 0);
        rightButton.setPadding(padding, padding, 0, 0);
        // In NOTICE style the left button is built but never attached, so it stays off screen even
        // if it is given text.
        if (style == Style.DEFAULT) {
            buttons.addView(leftButton);
        }
        buttons.addView(rightButton);
        addView(buttons);
    }

    private TextView text(Context context, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates it. For example, 16dp at density
        // 1.33 is 21.28, which becomes 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public ViewGroup.LayoutParams getDefaultLayoutParams() {
        // A fixed 300dp width, with the height following the content.
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }
}
