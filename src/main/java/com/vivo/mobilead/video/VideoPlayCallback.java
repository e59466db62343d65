/*
 * Playback events: four of them are required, and the rest default to doing nothing.
 */
package com.vivo.mobilead.video;

/** What a video player tells of its playback; a listener takes the events it needs. */
public interface VideoPlayCallback {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    default void onPrepared() {
    }

    /**
     * Forwards to onPlayProgress, so a listener may override either name; overriding this method
     * stops the forwarding.
     */
    default void onProgress(long currentPosition, long totalDuration) {
        onPlayProgress(currentPosition, totalDuration);
    }

    /**
     * Forwards to onPlayError in the same way.
     */
    default void onVideoError(int what, int extra, String errorMessage) {
        onPlayError(what, extra, errorMessage);
    }

    default void onPlayInterrupted(int endReason) {
    }

    default void onRenderStart() {
    }

    default void onPlayStart() {
    }

    default void onPlayError(int what, int extra, String message) {
    }

    default void onPlayIdle() {
    }

    default void onPlayCountdown(int seconds) {
    }

    default void onPlayProgress(long position, long duration) {
    }
}
