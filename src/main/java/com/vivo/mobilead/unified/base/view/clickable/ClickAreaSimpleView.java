/*
 * Reports a coordinate click without jump or area data. On click it packages the coordinates the
 * StyledClickView parent recorded, together with the clicked view, into an AdClickInfo and
 * forwards it to the listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.StyledClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.SystemUtil;

import app.crypto.StringDecoder;

/**
 * 描述:坐标点击
 */
public class ClickAreaSimpleView extends StyledClickView implements S7View {

    private String labelOne = StringDecoder.decode(new byte[]{101}, 84);
    private String labelTwo = StringDecoder.decode(new byte[]{57}, 13);
    private String labelThree = StringDecoder.decode(new byte[]{-45}, 230);

    /**
     * The int value goes straight to StyledClickView, and this class does not read it.
     */
    public ClickAreaSimpleView(Context context, int value) {
        super(context, value);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo adClickInfo = AdClickInfo.create(rawX, rawY, pointX, pointY, false,
                RequestConfig.Config.DEFAULT)
                .setView(view);
        SystemUtil.attachViewInfo(view, adClickInfo);
        // With no listener set, the built info is simply dropped.
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adClickInfo);
        }
    }
}
