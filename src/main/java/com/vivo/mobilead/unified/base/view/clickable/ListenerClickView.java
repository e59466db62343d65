/*
 * Reports a click on a BaseClickView with coordinates, fixed ratio values, and the area and jump
 * data from NativeManager, but only when a widget listener is present. It first calls onPreClick
 * with the parent's clickTarget, then builds the info, then notifies the listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.unified.base.view.BaseClickView;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 描述:坐标点击，附带跳转与区域信息上报点击信息
 */
public class ListenerClickView extends BaseClickView implements S2View {
    private String labelOne = StringDecoder.decode(new byte[]{43}, 26);
    private String labelTwo = StringDecryptor.decrypt2(new byte[]{}, 125);
    private String labelThree = StringDecoder.decode(new byte[]{-75}, 128);

    public ListenerClickView(Context context) {
        // The shorter constructors chain down to the three-argument one with null attributes and
        // style 0.
        this(context, null);
    }

    public ListenerClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListenerClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        // Checking the listener first skips onPreClick and every NativeManager lookup when nobody
        // will receive the report.
        if (clickListener != null) {
            onPreClick(clickTarget);
            AdClickInfo adClickInfo = new AdClickInfo();
            try {

                // Here the fifth argument is true where the other click views in this package pass
                // false, and the ratios are fixed at X 1 and Y -1.0.
                adClickInfo = AdClickInfo.create(rawX, rawY, pointX, pointY, true,
                        RequestConfig.Config.DEFAULT)
                        .setRatioX(1)
                        .setRatioY(-1.0)
                        .setRatioY(-1.0)
                        .setAreaInfo(NativeManager.getInstance().getArea(view))
                        .setJumpInfo(NativeManager.getInstance().handlerJump(view));

                SystemUtil.attachViewInfo(view, adClickInfo);
            } catch (Throwable e) {


            }
            clickListener.onWidgetClick(view, adClickInfo);
        }
    }

}
