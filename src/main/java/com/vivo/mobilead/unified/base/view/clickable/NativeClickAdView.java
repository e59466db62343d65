/*
 * Reports a coordinate click with jump and area data. On click it builds an AdClickInfo from the
 * StyledClickView parent's coordinates, adds the jump result and the area that NativeManager
 * reports for the view, attaches view details, and passes the info to the listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.StyledClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.SystemUtil;

import app.crypto.StringDecoder;

/**
 * 描述:坐标点击，附带跳转与区域信息上报点击信息
 */
public class NativeClickAdView extends StyledClickView implements S8View {
    private String labelOne = StringDecoder.decode(new byte[]{1}, 48);
    private String labelTwo = StringDecoder.decode(new byte[]{-68}, 143);
    private String labelThree = StringDecoder.decode(new byte[]{116}, 65);


    public NativeClickAdView(Context context, int value) {
        super(context, value);
    }

    @Override
    public void onClick(View view) {
        // If create, either NativeManager call or attachViewInfo throws an Exception, the listener
        // gets this empty info instead, and an Error is not caught.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo = AdClickInfo.create(rawX, rawY, pointX, pointY, false,
                    RequestConfig.Config.DEFAULT)
                    .setJumpInfo(NativeManager.getInstance().handlerJump(view))
                    .setAreaInfo(NativeManager.getInstance().getArea(view));
            SystemUtil.attachViewInfo(view, adClickInfo);

        } catch (Exception e) {

        }

        if (clickListener != null) {
            clickListener.onWidgetClick(view, adClickInfo);
        }
    }
}
