/*
 * Turns a tap on this view into an AdClickInfo that carries the tap coordinates and the view
 * itself, then hands it to the widget click listener. The coordinates and the listener come from
 * the SimpleClickView parent, so this class only builds the report.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.SimpleClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.SystemUtil;

import app.crypto.StringDecoder;

/**
 * 描述:坐标点击，无跳转与区域信息上报
 */
public class ClickAdView extends SimpleClickView implements S8View {
    private String labelOne = StringDecoder.decode(new byte[]{52}, 5);
    private String labelTwo = StringDecoder.decode(new byte[]{-120}, 187);
    private String labelThree = StringDecoder.decode(new byte[]{-6}, 207);

    public ClickAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The false flag and the DEFAULT config are fixed here, and no jump or area data is
        // attached.
        AdClickInfo adClickInfo = AdClickInfo.create(rawX, rawY, pointX, pointY, false,
                RequestConfig.Config.DEFAULT)
                .setView(view);
        SystemUtil.attachViewInfo(view, adClickInfo);
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adClickInfo);
        }

    }
}
