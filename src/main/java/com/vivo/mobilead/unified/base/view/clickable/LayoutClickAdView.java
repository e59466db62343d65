/*
 * On click, packages the tap coordinates held by SimpleClickView and the clicked view into an
 * AdClickInfo, attaches view details through SystemUtil, then notifies the widget listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.SimpleClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.SystemUtil;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 描述:坐标点击
 */
public class LayoutClickAdView extends SimpleClickView implements S7View {

    /**
     * Field initializers run in declaration order after the super constructor returns, so labelTwo
     * is computed before labelOne here.
     */
    private String labelTwo = StringDecoder.decode(new byte[]{73}, 125);

    private String labelThree = StringDecryptor.decrypt2(new byte[]{}, 125);

    private String labelOne = StringDecoder.decode(new byte[]{-41}, 230);


    public LayoutClickAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo adClickInfo = AdClickInfo.create(rawX, rawY, pointX, pointY, false,
                RequestConfig.Config.DEFAULT)
                .setView(view);
        SystemUtil.attachViewInfo(view, adClickInfo);
        // With no listener, the click does nothing beyond building the info.
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adClickInfo);
        }

    }
}
