/*
 * FeedbackView calls pause() on this when its feedback button is released.
 */
package com.vivo.mobilead.unified.base.widget;

/** The lifecycle an ad view follows with its screen. */
public interface AdLifecycle {
    void start();

    void pause();

    void resume();

    void stop();

    void destroy();
}
