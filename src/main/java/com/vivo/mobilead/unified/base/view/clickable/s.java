package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.TextView;

/** An ad's action button (download / open), a text view. */
public class s extends TextView {

    public s(Context context) {
        super(context);
    }
}
