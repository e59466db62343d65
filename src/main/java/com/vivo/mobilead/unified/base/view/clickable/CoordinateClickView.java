/*
 * Records where a touch ends and, on the click that follows, reports those coordinates together
 * with the area and jump data that NativeManager looks up for the clicked view. onTouchEvent fills
 * the four coordinate fields on ACTION_UP before it passes the event to the parent, where the
 * standard View handling fires the click, so onClick sees the release point of that gesture. The
 * view registers itself as its own click listener and stores the widget listener only through
 * setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
 * 描述:坐标点击，附带跳转与区域信息上报点击信息
 */

public class CoordinateClickView extends InterstitialBaseView implements View.OnClickListener, S8View {

    private String labelOne = StringDecryptor.decrypt2(new byte[]{}, 189);
    private String labelTwo = StringDecoder.decode(new byte[]{71}, 116);
    private String labelThree = StringDecryptor.decrypt2(new byte[]{}, 16);

    public CoordinateClickView(Context context) {
        super(context);
        // Without this line, onClick would run only if some caller registered it separately.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This is the fallback: if any lookup below throws an Exception, the listener still
        // receives this empty info rather than nothing.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo = AdClickInfo.create(rawX, rawY, pointX, pointY, false,
                    RequestConfig.Config.DEFAULT)
                    .setAreaInfo(NativeManager.getInstance().getArea(view))
                    .setJumpInfo(NativeManager.getInstance().handlerJump(view));
            SystemUtil.attachViewInfo(view, adClickInfo);

        } catch (Exception e) {

        }
        if (clickListener != null) {
            clickListener.onWidgetClick(view, adClickInfo);
        }
    }

    /**
     * All four stay 0 until the first ACTION_UP, so a click fired without a prior touch, for
     * example through performClick, reports 0,0.
     */
    private int rawX = 0;
    private int rawY = 0;
    private int pointX = 0;
    private int pointY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            pointX = (int) event.getX();
            pointY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener adWidgetClickListener) {
        this.clickListener = adWidgetClickListener;
    }

    private AdWidgetClickListener clickListener;
}
