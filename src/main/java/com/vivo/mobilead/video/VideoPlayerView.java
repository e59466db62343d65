/*
 * Shows an ad image in place of a video and simulates playback with a one-second timer. When
 * bindAdModel's image load succeeds, the view reports prepared, enters the playing state and
 * starts the timer. The timer posts every tick to a main-thread handler, so callbacks run there
 * and currentPosition is written only there. Each tick reports progress and adds 1000 ms until the
 * position equals durationMs; then onPlayCompleted reports the play and stops. playState uses
 * integer codes: 4 started, 5 paused, 6 resumed, 10 completed, 11 stopped.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.view.AdWidgetView;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import o0o0o0o.OOOoO0.OOOoO0.o0o0oO.o0o0oO.OOOoO0_2;

public class VideoPlayerView extends BaseVideoView {

    private static final String TAG = MediaPlayerView.class.getSimpleName();

    private int playState = 1;
    /**
     * Non-null while a progress timer is running; startProgressTimer checks it so it never
     * schedules a second timer on top of a live one.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Simulated position in milliseconds. It starts at 0 and grows by 1000 with each delivered
     * progress tick; stop resets only lastPosition.
     */
    private int currentPosition;
    private Handler handler = new Handler(Looper.getMainLooper());
    private VideoPlayCallback mediaCallback;
    private AdData adModel;
    private AdWidgetView adWidgetView;
    /**
     * Video length in milliseconds, set by bindAdModel; the timer completes when currentPosition
     * equals it.
     */
    private int durationMs;
    private int maxDuration;
    private long lastPosition;
    private ReportData reportData;
    /**
     * Set when focus is lost, so regaining focus resumes only a view that was playing at that
     * moment.
     */
    private boolean resumeOnFocus = true;
    private float touchDownY;
    /**
     * Used as seconds when ad info exists; without ad info getDuration returns it as is.
     */
    private int durationSeconds = 15;

    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType type = VideoConstant.PlayerType.EXO;
    }

    /**
     * Fills the view with an AdWidgetView and forwards its clicks as a click on this view.
     * reportData is created before afterInitView runs.
     */
    @Override
    public void initView() {
        adWidgetView = new AdWidgetView(getContext());
        adWidgetView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        adWidgetView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, AdClickInfo clickInfo) {
                VideoPlayerView.this.performClick();
            }
        });
        addView(adWidgetView);
        setBackgroundColor(Color.BLACK);
        reportData = new ReportData();
        afterInitView();
    }

    @Override
    public void bindAdModel(AdData adData) {
        adModel = adData;
        String imgUrl = "";
        AdMaterial material = adData.getAdMaterial();
        if (material != null && material.getImageUrls() != null && material.getImageUrls().size() > 0) {
            imgUrl = (String) material.getImageUrls().get(0);
        }

        // With no image URL no load starts, so nothing here leads to playback or the timer.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().load(imgUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    adWidgetView.setImageBitmap(bitmap);
                    if (mediaCallback != null) {
                        mediaCallback.onPrepared();
                    }
                    // startPlayback also starts the timer from its posted task; the null check at
                    // the top of startProgressTimer makes a repeat call return early.
                    startPlayback();
                    startProgressTimer();
                }

                @Override
                public void onLoadFailed(VivoAdError error) {
                    String msg = OOOoO0_2.o0o0oO(new byte[]{}, 155) + error.getErrorMsg();
                    LogUtil.error(OOOoO0_2.o0o0oO(new byte[]{}, 171), msg);
                    if (mediaCallback != null) {
                        mediaCallback.onVideoError(40214, 0, error.getErrorMsg());
                    }
                }
            });
        }

        AdInfo info = adData.getAdInfo();
        if (info != null) {
            // getVideoDuration is scaled by 1000. Example: 15 gives durationMs 15000, and a
            // maxDuration of 10000 is then raised to 15000.
            durationMs = info.getVideoDuration() * 1000;
            maxDuration = info.getMaxDuration();
            if (maxDuration < durationMs) {
                maxDuration = durationMs;
            }
        }
    }

    @Override
    public void setMediaCallback(VideoPlayCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    @Override
    public void setNeedLooper(boolean needLooper) {

    }

    /**
     * With ad info, caches the duration in seconds and returns milliseconds (15 gives 15000).
     * Without ad info it returns durationSeconds unscaled, 15 by default.
     */
    @Override
    public int getDuration() {
        if (adModel != null && adModel.getAdInfo() != null) {
            durationSeconds = adModel.getAdInfo().getVideoDuration();
            return durationSeconds * 1000;
        }
        return durationSeconds;
    }

    @Override
    public void pause() {
        // The state check runs on the main thread. Only playing (4) or resumed (6) moves to paused
        // (5) and stops the timer; other states do nothing.
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (playState == 4 || playState == 6) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoPause();
                        }
                        loadingView.setVisibility(View.GONE);
                        playState = 5;
                        setKeepScreenOn(false);
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    String msg = "" + e.getMessage();
                    LogUtil.error(OOOoO0_2.o0o0oO(new byte[]{}, 138), msg);
                }
            }
        });
    }

    @Override
    public void resume() {
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Only a paused view resumes. currentPosition is kept, so progress continues
                    // from where it stopped when the timer restarts.
                    if (playState == 5) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoResume();
                        }
                        loadingView.setVisibility(View.GONE);
                        playState = 6;
                        setKeepScreenOn(true);
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    String msg = "" + e.getMessage();
                    LogUtil.error(OOOoO0_2.o0o0oO(new byte[]{}, 218), msg);
                }
            }
        });
    }

    /**
     * The timer stops and state 11 is set at once; the loading-view and screen-on changes are
     * posted to the main thread.
     */
    @Override
    public void stop() {
        lastPosition = 0L;
        stopProgressTimer();
        hideVideoView();
    }

    private void hideVideoView() {
        try {
            playState = 11;
            handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    loadingView.setVisibility(View.GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            LogUtil.error(TAG, e.getMessage() + "");
        }
    }

    public boolean isPlaying() {
        return playState == 4 || playState == 6;
    }

    public void startPlayback() {
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (mediaCallback != null) {
                        mediaCallback.onVideoStart();
                    }
                    playState = 4;
                    loadingView.setVisibility(View.GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    String msg = "" + e.getMessage();
                    LogUtil.error(OOOoO0_2.o0o0oO(new byte[]{}, 69), msg);
                }
            }
        });
    }

    /**
     * Schedules one tick immediately and then one every 1000 ms on a single background thread. The
     * tick only decides what to post to the main handler.
     */
    public void startProgressTimer() {
        if (scheduler != null) {
            return;
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Calls stop when the timer field is cleared or shut down; execution then still
                // reaches the position check below.
                if (scheduler == null || scheduler.isShutdown()) {
                    VideoPlayerView.this.stop();
                }
                // Exact equality works because the position moves from 0 in 1000 ms steps and
                // durationMs is seconds times 1000. Example: with 15000, progress 14000 is
                // reported, the position becomes 15000, and the next tick completes.
                if (currentPosition == durationMs) {
                    handler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            onPlayCompleted();
                            handler.removeCallbacks(this);
                        }
                    });
                } else {
                    handler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // The position advances only when a callback is set, so without one
                            // completion is never reached.
                            if (mediaCallback != null) {
                                mediaCallback.onProgress(currentPosition, VideoPlayerView.this.getDuration());
                                currentPosition += 1000;
                            }
                        }
                    });
                }
            }
        }, 0L, 1000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Clearing the field after shutdownNow lets a later startProgressTimer call create a fresh
     * timer.
     */
    public void stopProgressTimer() {
        try {
            if (scheduler != null) {
                scheduler.shutdownNow();
                scheduler = null;
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Sets state 10 and reports the play with playStatus 1 from reportData. The closing stop then
     * sets state 11 and shuts the timer down.
     */
    public void onPlayCompleted() {
        playState = 10;
        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }
        reportData.playStatus = 1;
        ReportUtil.reportVideoPlay(reportData.adItem, reportData.sourceAppend, reportData.adSource,
                reportData.scene, 1, reportData.playPosition,
                reportData.playDuration, reportData.mediaType, null, reportData.token);
        stop();
    }

    /**
     * Losing focus records whether playback was active before pausing. Regaining focus calls
     * resume only if it was, and resume itself also requires state 5.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                resume();
            }
        } else {
            resumeOnFocus = isPlaying();
            pause();
        }
    }

    /**
     * When needListener is false, an ACTION_UP more than 5 dp vertically from its ACTION_DOWN is
     * consumed, so that swipe is not handled as a click. For example, a 20 dp swipe is swallowed
     * and a 3 dp one is not. Every other event returns false.
     */
    @Override
    public void setOnTouchListenerIntercept(final boolean needListener) {
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDownY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        float touchY = event.getY();
                        if (!needListener && Math.abs(touchY - touchDownY) > DensityUtils.dip2px(getContext(), 5.0F)) {
                            return true;
                        }
                        break;
                    }
                }
                return false;
            }
        });
    }
}
