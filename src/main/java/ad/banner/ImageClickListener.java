package ad.banner;

import android.support.util.iMoQqgVy;
import android.view.View;

/**
 * 图片点击监听器
 * 处理ImageAdView的点击事件
 */
public class ImageClickListener implements View.OnClickListener {

    /** 关联的图片广告视图 */
    public final ImageAdView imageAdView;

    static {
        // Runs once, when the class is first initialized, before the first listener is made.
        iMoQqgVy.classes2Init0(212);
    }

    /**
     * 构造函数
     * 
     * @param imageAdView 关联的图片广告视图
     */
    public ImageClickListener(ImageAdView imageAdView) {
        // Final, so a listener stays tied to the one view it was created for.
        this.imageAdView = imageAdView;
    }

    /**
     * 处理点击事件
     * 
     * @param v 被点击的视图
     */
    @Override
    public native void onClick(View v);
}
