/*
 * Base for the video views. The constructor creates a ProgressBar as the loading view and then
 * calls the subclass's initView, which lays out its own views and calls afterInitView so the
 * loading view sits on top. The abstract methods make up the playback contract that callers rely
 * on.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;

/** A video area: a subclass builds its views in initView, and a loading view shows on top until it plays. */
public abstract class BaseVideoView extends RelativeLayout {
    protected View loadingView;

    /**
     * initView runs inside this constructor, before the subclass's field initializers have run, so
     * it must not rely on them. A field that initView assigns must have no initializer, or the
     * initializer would overwrite it afterwards.
     */
    public BaseVideoView(Context context) {
        super(context);
        loadingView = new ProgressBar(context);
        initView();
    }

    /** Puts the loading view on top of what initView added. */
    protected void afterInitView() {
        // Added last, so it is drawn above the earlier children.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(loadingView, params);
    }

    public abstract void initView();

    public abstract void bindAdModel(AdData adData);

    public abstract void setMediaCallback(VideoPlayCallback callback);

    public abstract int getCurrentPosition();

    public abstract int getLastCurrentPosition();

    public abstract void setNeedLooper(boolean needLooper);

    public abstract int getDuration();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract void setOnTouchListenerIntercept(boolean needListener);
}
