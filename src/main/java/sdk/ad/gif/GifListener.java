/*
 * Callback that receives an android.graphics.Movie when a GIF is ready.
 */
package sdk.ad.gif;

import android.graphics.Movie;

/**
 * GIF加载监听器
 */
public interface GifListener {

    void onGifReady(Movie movie);

}
