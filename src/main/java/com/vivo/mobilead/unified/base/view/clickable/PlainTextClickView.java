/*
 * On click, wraps the tap coordinates of the ShapedClickView parent and the clicked view into an
 * AdClickInfo, attaches view details, and forwards it to the widget listener when one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ShapedClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.SystemUtil;

import app.crypto.StringDecryptor;

/**
 * 描述:坐标点击
 */
public class PlainTextClickView extends ShapedClickView implements S7View{

    private String labelOne = StringDecryptor.decrypt2(new byte[]{}, 233);

    private String labelTwo = StringDecryptor.decrypt2(new byte[]{}, 40);

    private String labelThree = StringDecryptor.decrypt2(new byte[]{}, 98);

    /**
     * The int value is handed to ShapedClickView unchanged.
     */
    public PlainTextClickView(Context context, int value) {
        super(context,value);
    }

    @Override
    public void onClick(View view) {
        // There is no try block, so a failure here escapes onClick and the listener is not called.
        AdClickInfo adClickInfo = AdClickInfo.create(rawX, rawY, pointX, pointY, false,
                RequestConfig.Config.DEFAULT)
                .setView(view);
        SystemUtil.attachViewInfo(view,adClickInfo);
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adClickInfo);
        }
    }
}
