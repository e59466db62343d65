package ads.ui.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * 广告事件监听器接口
 */
public interface AdEventListener {
    
    /**
     * 广告关闭回调
     * @param view 关闭的广告视图
     */
    void onAdClosed(View view);
    
    /**
     * 广告曝光回调
     * @param view 曝光的广告视图
     */
    void onAdExposed(View view);
    
    /**
     * 广告点击回调
     * @param view 被点击的广告视图
     */
    void onAdClicked(View view);
    
    /**
     * 广告触摸事件回调
     * @param view 广告视图
     * @param event 触摸事件
     */
    void onAdTouched(View view, MotionEvent event);
    
    /**
     * 广告消失回调
     */
    void dismiss();
}
