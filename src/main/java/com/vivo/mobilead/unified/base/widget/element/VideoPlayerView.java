/*
 * Wraps a MediaPlayerView as the native view of a template element and forwards playback calls to
 * it. The source comes in as a template attribute, while autoplay, the callback and sizing are set
 * from code. Order matters: the src attribute and setAutoPlay must be in place before start().
 * start() sets the path, prepares it, and plays at once only if autoplay is already on; otherwise
 * the host calls play() later.
 */
package com.vivo.mobilead.unified.base.widget.element;

import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.video.MediaPlayerView;
import com.vivo.mobilead.video.VideoPlayCallback;

/**
 * A template's video: attribute "src" names the video, which a MediaPlayerView plays. start() opens and
 * prepares it, play() plays it once prepared.
 */
public class VideoPlayerView extends NativeViewBase {
    /**
     * Attribute keys arrive as ints, so the hash of "src" is the value setAttribute matches.
     */
    private static final int KEY_SRC = "src".hashCode();

    /**
     * Created once in the constructor and also set as __mNative, so every control below acts on
     * the same player that the layout shows.
     */
    private final MediaPlayerView player;
    private String src;
    private boolean autoPlay;
    private boolean muteButtonVisible = true;
    private String positionId;
    private String requestId;

    public VideoPlayerView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        player = new MediaPlayerView(context.forViewConstruction());
        __mNative = player;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Base attributes win; only a key that the base class rejects can set src.
        if (super.setAttribute(key, value)) {
            return true;
        } else if (key == KEY_SRC) {
            src = value;
            return true;
        }
        return false;
    }

    public void setVideoCallback(VideoPlayCallback callback) {
        player.setMediaCallback(callback);
    }

    public void start() {
        // src is whatever the attribute last set, and stays null if the template gave none.
        player.setVideoPath(src);
        player.prepare();
        // autoPlay is read at this moment, so calling setAutoPlay after start() does not begin
        // playback.
        if (autoPlay) {
            player.play();
        }
    }

    public void play() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void release() {
        player.release();
    }

    public void seekTo(long position) {
        // The player takes an int, so the position must fit in an int for the cast to keep it.
        player.seekTo((int) position);
    }

    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    public long getPlayedPosition() {
        return player.getLastCurrentPosition();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public long getPrepareTime() {
        return player.getPrepareTime();
    }

    public void hideCover() {
        player.getCoverView().setVisibility(View.GONE);
    }

    /** Playback failed: the cover shows again over the stopped video. */
    public void showError() {
        player.stop();
        player.getCoverView().setVisibility(View.VISIBLE);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setControlsEnabled(boolean enabled) {
        player.setOnTouchListenerIntercept(enabled);
    }

    public void setMuteButtonVisible(boolean visible) {
        muteButtonVisible = visible;
    }

    public void setVideoWidth(int width) {
        // The width and height setters go to the base class's auto dimensions, not to the player.
        setAutoDimX(width);
    }

    public void setVideoHeight(int height) {
        setAutoDimY(height);
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public static class Builder implements ViewBase.IBuilder {
        /**
         * The factory that the view framework calls, through IBuilder, to create each instance
         * with its context and cache.
         */
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new VideoPlayerView(context, cache);
        }
    }
}
