/*
 * Builds a float layer from a cached bitmap with a close button, and turns touches on the picture
 * into ad clicks. onTouch stores the down point and time; on up it computes distance, angle and
 * speed, tells the SpeedupListener, then clicks through AdWidgetClickListener if the mode or the
 * slide length allows. createLayer reports its outcome to the AdLayerCallback, and release
 * detaches the layer so it can be built again.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.layer.AdLayerCallback;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Builds a float layer from its downloaded picture: a slide across it (mode 1, or a tap in mode 0) is a click on the
 * ad, with the slide's angle, distance and speed kept; its close button closes it.
 */
public class SpeedupHelper {
    private final Context context;
    private final AdItem item;
    private final AdWidgetClickListener clickListener;
    private final AdLayerCallback layerCallback;
    private SpeedupListener listener;
    private RelativeLayout layer;
    /**
     * Defaults to slide mode, where only moves of at least 20 dp click.
     */
    private int mode = 1;
    /**
     * While true, touches on the picture are ignored and not consumed.
     */
    private boolean paused;
    private float downX;
    private float downY;
    private long downTime;
    /**
     * Results of the latest ACTION_UP, kept for the getters.
     */
    private double angle;
    private double distance;
    private double speed;

    public SpeedupHelper(Context context, AdData adData, int orientation, AdWidgetClickListener clickListener,
                         AdItem item, AdLayerCallback layerCallback) {
        this.context = context;
        this.item = item;
        this.clickListener = clickListener;
        this.layerCallback = layerCallback;
    }

    public void setListener(SpeedupListener listener) {
        this.listener = listener;
    }

    /** 0: a tap clicks, 1: a slide clicks. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public double getAngle() {
        return angle;
    }

    public double getDistance() {
        return distance;
    }

    public double getSpeed() {
        return speed;
    }

    /** The layer, or null when its picture is not in the cache. */
    public RelativeLayout createLayer() {
        // The picture is looked up by the item's id; a miss reports failure to the callback and
        // builds nothing.
        Bitmap bitmap = CacheManager.getInstance().getBitmap(item.getId());
        if (bitmap == null) {
            if (layerCallback != null) {
                layerCallback.onLayerLoaded(null, false);
            }
            return null;
        }
        layer = new RelativeLayout(context);
        ImageView picture = new ImageView(context);
        picture.setImageBitmap(bitmap);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        picture.setOnTouchListener(this::onTouch);
        layer.addView(picture, new RelativeLayout.LayoutParams(-1, -1));

        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
        int size = DensityUtils.dip2px(context, 24);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(size, size);
        // Aligned right with no vertical rule, so the close button sits at the top-right corner,
        // above the picture added before it.
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layer.addView(close, closeParams);
        if (layerCallback != null) {
            layerCallback.onLayerLoaded(layer, true);
        }
        return layer;
    }

    private boolean onTouch(View v, MotionEvent event) {
        // Returning false while paused lets the touch pass on to other handlers.
        if (paused) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used, so the movement is measured apart from the view's
            // own position.
            downX = event.getRawX();
            downY = event.getRawY();
            downTime = event.getEventTime();
            if (listener != null) {
                listener.onSlideStart(v);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            // For dx 30 and dy -40 (up and right), distance is 50 and angle is atan2(40, 30),
            // about 53.1 degrees, since y is negated to make upward positive. If up comes 100 ms
            // after down, speed is 0.5 px per ms.
            distance = Math.hypot(dx, dy);
            angle = Math.toDegrees(Math.atan2(-dy, dx));
            // Time is clamped to at least 1 ms so a zero interval cannot divide by zero.
            speed = distance / Math.max(1, event.getEventTime() - downTime);
            if (listener != null) {
                listener.onSlideEnd(v);
            }
            // A slide shorter than 20 dp clicks only in mode 0 and is reported as a CLICK; a
            // longer one clicks in either mode as an INTERACTION.
            boolean slid = distance >= DensityUtils.dip2px(context, 20);
            if ((mode == 0 || slid) && clickListener != null) {
                clickListener.onWidgetClick(v, AdClickInfo.create((int) event.getRawX(), (int) event.getRawY(),
                        (int) event.getX(), (int) event.getY(), false,
                        slid ? RequestConfig.ClickSource.INTERACTION : RequestConfig.ClickSource.CLICK));
            }
        }
        // Every event is consumed, which is needed to receive the ACTION_UP that follows an
        // ACTION_DOWN.
        return true;
    }

    public void release() {
        // Detaches the layer from any parent and drops the reference; the values behind the
        // getters are kept.
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }
}
