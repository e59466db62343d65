/*
 * Wraps BaseAdView under the S8View type with no behavior of its own. Its only work is filling
 * three string fields through StringDecoder and StringDecryptor when each instance is created.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ad.view.BaseAdView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class FixedAdView extends BaseAdView implements S8View {

    private String labelOne = StringDecryptor.decrypt2(new byte[]{}, 82);
    private String labelTwo = StringDecoder.decode(new byte[]{15}, 60);
    private String labelThree = StringDecoder.decode(new byte[]{-74}, 131);

    public FixedAdView(Context context) {
        super(context);
    }

}
