/*
 * A bare FrameLayout typed as S14View. Besides the single-argument Context constructor, it adds
 * only three string fields computed by StringDecoder and StringDecryptor calls at construction.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class PlainFrameView extends FrameLayout implements S14View {
    private String labelOne = StringDecryptor.decrypt2(new byte[]{}, 55);
    private String labelTwo = StringDecoder.decode(new byte[]{-29}, 208);
    private String labelThree = StringDecryptor.decrypt2(new byte[]{}, 8);


    public PlainFrameView(@NonNull Context context) {
        super(context);
    }


}
