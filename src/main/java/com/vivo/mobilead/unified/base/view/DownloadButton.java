/*
 * A bare TextView whose setInstallText sets the text as given, with no formatting or state of its
 * own.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

/** The ad's download button: its text tells the download's state. */
public class DownloadButton extends TextView {

    public DownloadButton(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }
}
