/*
 * Base for the SDK's two-button dialogs. The constructor installs a DialogLayout as the content
 * view, caches its title, content and button text views, then makes the window and one looked-up
 * view transparent. Subclasses may override initLayout to install another layout style; bindViews
 * runs right after it, so the cached views come from whichever layout initLayout set.
 */
package com.vivo.sdkplugin.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.crypto.StringDecryptor;

public class BaseDialog extends Dialog {
    public DialogLayout contentLayout;
    public Context context;
    /**
     * Shared with subclass click listeners to ignore repeated taps until resetLinkClicked clears
     * it.
     */
    public boolean linkClicked = Boolean.FALSE.booleanValue();
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    private TextView titleView;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        // The order matters: initLayout must assign contentLayout before bindViews reads it.
        initLayout();
        bindViews();
        clearBackground();
    }

    private void bindViews() {
        DialogLayout layout = this.contentLayout;
        // If an overriding initLayout leaves contentLayout null, all four views stay null and the
        // title and content setters do nothing.
        if (layout != null) {
            this.titleView = layout.getTitleTextView();
            this.contentView = this.contentLayout.getContentView();
            this.leftButton = this.contentLayout.getLeftButton();
            this.rightButton = this.contentLayout.getRightButton();
        }
    }

    private void clearBackground() {
        try {
            // getIdentifier returns 0 when no resource matches, and findViewById then yields null;
            // the exception is swallowed and the background is left as it was.
            findViewById(getContext().getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 56), null, null)).setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception unused) {
        }
    }

    public void setContentText(String str) {
        TextView textView = this.contentView;
        if (textView != null) {
            // The text is parsed as HTML, so markup is rendered rather than shown literally.
            textView.setText(Html.fromHtml(str));
        }
    }

    public TextView setLeftButtonText(String str) {
        // Requires bindViews to have found the button; it is returned so callers can chain
        // setOnClickListener.
        this.leftButton.setText(str);
        return this.leftButton;
    }

    public void initLayout() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogLayout layout = new DialogLayout(this.context);
        setContentView(layout, layout.getDefaultLayoutParams());
        this.contentLayout = layout;
    }

    public void resetLinkClicked() {
        this.linkClicked = false;
    }

    public View getContentView() {
        return this.contentView;
    }

    public Context getHostContext() {
        return this.context;
    }

    public void setTitleText(String str) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(Html.fromHtml(str));
        }
    }

    public TextView setRightButtonText(String str) {
        this.rightButton.setText(str);
        return this.rightButton;
    }
}
