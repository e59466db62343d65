/*
 * Base for ad dialogs: the constructor sets a vertical LinearLayout as the content view, and
 * subclasses append buttons through addButton. Each button records where a touch on it went up.
 * When clicked, it dismisses the dialog before passing its click area, that point and a CLICK
 * source to the listener. Data and listener are plain fields that subclasses read.
 */
package com.vivo.mobilead.unified.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.unified.base.view.dialog.callback.ClickListener;
import com.vivo.mobilead.unified.base.view.dialog.touch.TouchEvent;

/** A dialog over an ad, bound to its data; its buttons report their click area to the ClickListener. */
public abstract class AdDialog<T> extends Dialog {
    protected T data;
    protected ClickListener clickListener;
    protected final LinearLayout content;

    public AdDialog(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    /** Adds a button that dismisses the dialog and reports the area with where the touch went up. */
    protected Button addButton(int textId, final int clickArea) {
        Button button = new Button(getContext());
        button.setText(textId);
        // Shared by the two listeners: the touch listener writes the up point and the click
        // listener, which fires after ACTION_UP, reads it. The point stays 0,0 if a click arrives
        // without a touch.
        final int[] up = new int[2];
        button.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                up[0] = (int) event.getX();
                up[1] = (int) event.getY();
            }
            // Returning false leaves the event unconsumed, so the button still performs its click.
            return false;
        });
        button.setOnClickListener((View v) -> {
            // Dismisses first, so the listener runs with the dialog already closing.
            dismiss();
            if (clickListener != null) {
                clickListener.onClick(clickArea, new TouchEvent(up[0], up[1]), RequestConfig.ClickSource.CLICK);
            }
        });
        content.addView(button);
        return button;
    }
}
