/*
 * Exposes CommonWebView as an S5View. The constructor hands the context and the isH5 flag to
 * CommonWebView unchanged, and the class adds only three string fields filled by decoder calls at
 * construction.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 描述:基于 CommonWebView 的 H5 视图
 */

public class WebClickView extends CommonWebView implements S5View {

    private String labelOne = StringDecoder.decode(new byte[]{112}, 66);

    private String labelTwo = StringDecoder.decode(new byte[]{46}, 26);

    private String labelThree = StringDecryptor.decrypt2(new byte[]{}, 109);

    public WebClickView(Context context, boolean isH5) {
        super(context, isH5);
    }

}
