/*
 * Puts a SurfaceView and a cover ImageView into the base layout and drives one MediaPlayer at a
 * time. prepare builds the player and prepares it asynchronously. play starts playback at once, or
 * sets playWhenPrepared so that the prepared listener starts it later. While the video plays,
 * progressTask reports the position every second on the main thread and stores it in lastPosition,
 * which the getters return once the player is gone. The surface callbacks attach and detach the
 * display as the surface appears and disappears.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdIcon;
import com.vivo.mobilead.util.LogUtil;

/** Plays an ad's video with the framework's MediaPlayer onto a surface, under a cover until it starts. */
public class MediaPlayerView extends BaseVideoView implements SurfaceHolder.Callback {
    private static final String TAG = "MediaPlayerView";

    /**
     * Handler on the main looper that carries the progress ticks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private SurfaceView surfaceView;
    private ImageView coverView;
    private VideoPlayCallback callback;
    private String videoPath;
    /**
     * True only between the prepared callback and release. The position, duration, seek and stop
     * calls check it before they touch the player.
     */
    private boolean prepared;
    /**
     * Set by play and resume and cleared by pause; the prepared listener reads it to decide
     * whether to start playback.
     */
    private boolean playWhenPrepared;
    private boolean looping;
    private boolean mute;
    /**
     * Position in milliseconds that is applied each time preparing finishes.
     */
    private int startPosition;
    /**
     * Last known position, kept so the getters still have a value after pause, completion or
     * release.
     */
    private int lastPosition;
    private long prepareStart;
    /**
     * Milliseconds from prepareAsync to the prepared callback.
     */
    private long prepareTime;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself every 1000 ms only while the player is playing, so the loop ends
            // by itself once playback stops.
            if (player != null && player.isPlaying()) {
                lastPosition = player.getCurrentPosition();
                if (callback != null) {
                    callback.onProgress(lastPosition, player.getDuration());
                }
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public MediaPlayerView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(this);
        // The cover is added after the surface, so it hides the video until play makes it gone.
        addView(surfaceView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        afterInitView();
    }

    public ImageView getCoverView() {
        return coverView;
    }

    @Override
    public void bindAdModel(AdData adData) {
        AdIcon video = adData.getVideo();
        // An ad without a video sets a null path.
        setVideoPath(video == null ? null : video.getVideoUrl());
    }

    /** Plays an interstitial's video, silent unless the app gives it the audio focus. */
    public void playInterstitial(com.vivo.ad.model.InterstitialAdData ad, String sourceAppend, String scene, Boolean audioFocus) {
        bindAdModel(ad);
        // Sound plays only when audioFocus is true; a null or false value mutes the video.
        setMute(audioFocus == null || !audioFocus);
        // This play call finds no prepared player, so it only records playWhenPrepared. prepare
        // then starts playback from its prepared listener.
        play();
        prepare();
    }

    public void setVideoPath(String path) {
        videoPath = path;
    }

    @Override
    public void setMediaCallback(VideoPlayCallback callback) {
        this.callback = callback;
    }

    /** Opens the video and prepares it; it plays once prepared when play() was asked for. */
    public void prepare() {
        // Any earlier player is released first, so calling prepare again starts over from the
        // beginning.
        release();
        prepared = false;
        loadingView.setVisibility(View.VISIBLE);
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            prepareTime = SystemClock.elapsedRealtime() - prepareStart;
            loadingView.setVisibility(View.GONE);
            if (callback != null) {
                callback.onPrepared();
            }
            // The seek to startPosition happens before play starts the player, so playback begins
            // at that position.
            if (startPosition > 0) {
                mp.seekTo(startPosition);
            }
            if (playWhenPrepared) {
                play();
            }
        });
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTask);
            // Stops the ticks and sets the stored position to the full duration.
            lastPosition = mp.getDuration();
            if (callback != null) {
                callback.onVideoCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            handler.removeCallbacks(progressTask);
            loadingView.setVisibility(View.GONE);
            if (callback != null) {
                callback.onVideoError(what, extra, "");
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && callback != null) {
                callback.onRenderStart();
            }
            // Returning false leaves the info event unhandled.
            return false;
        });
        try {
            player.setDataSource(videoPath);
            player.setLooping(looping);
            applyVolume();
            // The display is attached now only if the surface already exists; otherwise
            // surfaceCreated attaches it later.
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                player.setDisplay(surfaceView.getHolder());
            }
            prepareStart = SystemClock.elapsedRealtime();
            player.prepareAsync();
        } catch (Exception e) {
            LogUtil.e(TAG, String.valueOf(e.getMessage()));
            if (callback != null) {
                callback.onVideoError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, String.valueOf(e.getMessage()));
            }
        }
    }

    /** Starts playback now when prepared, else once it is. */
    public void play() {
        playWhenPrepared = true;
        // Without a prepared player this call only records the request, and a call while the video
        // is already playing does nothing.
        if (player == null || !prepared || player.isPlaying()) {
            return;
        }
        player.start();
        coverView.setVisibility(View.GONE);
        if (callback != null) {
            callback.onVideoStart();
        }
        // Removing the pending tick first keeps only one progress loop running.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public void pause() {
        // Clearing the flag also stops a player that is still preparing from starting on its own.
        playWhenPrepared = false;
        if (isPlaying()) {
            player.pause();
            lastPosition = player.getCurrentPosition();
            handler.removeCallbacks(progressTask);
            if (callback != null) {
                callback.onVideoPause();
            }
        }
    }

    @Override
    public void resume() {
        // Acts only on a prepared player that is not playing at the moment.
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            playWhenPrepared = true;
            if (callback != null) {
                callback.onVideoResume();
            }
            handler.post(progressTask);
        }
    }

    @Override
    public void stop() {
        handler.removeCallbacks(progressTask);
        if (player != null && prepared) {
            player.stop();
        }
    }

    public void release() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            // The position is read only from a prepared player; releasing an unprepared one leaves
            // lastPosition unchanged.
            if (prepared) {
                lastPosition = player.getCurrentPosition();
            }
            player.release();
            player = null;
        }
        prepared = false;
    }

    /** Where the next prepare starts. */
    public void seekTo(int position) {
        // The value is kept, so every later prepare also starts here until the value is changed.
        startPosition = position;
        if (player != null && prepared) {
            player.seekTo(position);
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    private void applyVolume() {
        if (player != null) {
            // Mute sets both channels to 0 and unmute sets them to full volume 1. With no player
            // yet, the flag waits until prepare applies it.
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    public long getPrepareTime() {
        return prepareTime;
    }

    @Override
    public int getCurrentPosition() {
        // Before the player is prepared, and after it is released, this returns the stored
        // lastPosition.
        return player != null && prepared ? player.getCurrentPosition() : lastPosition;
    }

    @Override
    public int getLastCurrentPosition() {
        return lastPosition;
    }

    @Override
    public void setNeedLooper(boolean needLooper) {
        looping = needLooper;
        if (player != null) {
            player.setLooping(needLooper);
        }
    }

    @Override
    public int getDuration() {
        // Returns 0 until the player is prepared.
        return player != null && prepared ? player.getDuration() : 0;
    }

    @Override
    public void setOnTouchListenerIntercept(boolean needListener) {
        // Turns the flag into the clickable state of the whole view.
        setClickable(needListener);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Detaching the display stops the player from using a surface that has been destroyed.
            player.setDisplay(null);
        }
    }
}
