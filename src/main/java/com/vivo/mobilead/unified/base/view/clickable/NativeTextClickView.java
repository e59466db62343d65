/*
 * Reports a coordinate click for a ShapedClickView, which is built from either a single int or a
 * float array passed to the parent. On click it gathers the parent's coordinates, the jump and
 * area results from NativeManager for the view, and view details, then hands the AdClickInfo to
 * the listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ShapedClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.SystemUtil;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 描述:坐标点击，附带跳转与区域信息上报点击信息
 */
public class NativeTextClickView extends ShapedClickView implements S8View {

    private String labelOne;

    private String labelTwo;

    private String labelThree;

    /**
     * Each constructor assigns the three labels itself after super returns, using its own set of
     * decoder calls, so the values an instance holds depend on which constructor built it.
     */
    public NativeTextClickView(Context context, int value) {
        super(context, value);
        labelOne = StringDecoder.decode(new byte[]{126}, 79);
        labelTwo = StringDecryptor.decrypt2(new byte[]{}, 88);
        labelThree = StringDecryptor.decrypt2(new byte[]{}, 238);
    }

    public NativeTextClickView(Context context, float[] values) {
        super(context, values);
        labelOne = StringDecryptor.decrypt2(new byte[]{}, 86);
        labelTwo = StringDecoder.decode(new byte[]{125}, 78);
        labelThree = StringDecryptor.decrypt2(new byte[]{}, 15);
    }

    @Override
    public void onClick(View view) {
        // An Exception during the build leaves this empty info for the listener.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo = AdClickInfo.create(rawX, rawY, pointX, pointY, false,
                    RequestConfig.Config.DEFAULT)
                    .setJumpInfo(NativeManager.getInstance().handlerJump(view))
                    .setAreaInfo(NativeManager.getInstance().getArea(view));
            SystemUtil.attachViewInfo(view,adClickInfo);
        } catch (Exception e) {

        }

        if (clickListener != null) {
            clickListener.onWidgetClick(view, adClickInfo);
        }
    }
}
