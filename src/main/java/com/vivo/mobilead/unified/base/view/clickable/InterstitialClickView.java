/*
 * Reports a coordinate click for an interstitial view. On click it wraps the parent's recorded
 * coordinates and the clicked view in an AdClickInfo and passes it to the widget listener if one
 * is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 描述:插屏视图 坐标点击
 */
public class InterstitialClickView extends InterstitialBaseView implements S7View {

    private String labelOne = StringDecryptor.decrypt2(new byte[]{}, 68);

    private String labelTwo = StringDecoder.decode(new byte[]{-95}, 149);

    private String labelThree = StringDecryptor.decrypt2(new byte[]{}, 171);

    public InterstitialClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // CoordinateClickView shares this parent but guards its build step, while this path has no
        // try block, so an exception from create or attachViewInfo propagates out of onClick.
        AdClickInfo adClickInfo = AdClickInfo.create(rawX, rawY, pointX, pointY, false,
                RequestConfig.Config.DEFAULT)
                .setView(view);
        SystemUtil.attachViewInfo(view, adClickInfo);
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adClickInfo);
        }
    }
}
