/*
 * Image ad built on AdTemplateView. Its public fields hold a click URL, an ImageItem, a root
 * layout, a container and the image, banner, icon, download and close views. Every method except
 * the constructor runs in native code, including the overrides of the base class. Several listener
 * classes in this package take an instance in their constructors, and some of them keep it for
 * their native callbacks.
 */
package ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.iMoQqgVy;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.adsdk.ImageItem;

import ads.data.model.AdInfo;
import ad.view.AdTemplateView;

/**
 * 图片广告视图
 * 继承自AdTemplateView，用于展示图片类型的广告内容
 */
public class ImageAdView extends AdTemplateView {
    public String clickUrl;
    public ImageView imageView;
    public ImageItem imageItem;
    public ImageView downloadButton;
    public ImageView bannerImage;
    public ImageView iconView;
    public ImageView closeButton;
    public RelativeLayout rootLayout;
    public ViewGroup container;

    static {
        // Runs iMoQqgVy.classes2Init0 once, when the class is initialized, before any constructor
        // or native method of this class can be used.
        iMoQqgVy.classes2Init0(23);
    }

    /**
     * Only the context and AdInfo are handed to the base class, so every field here starts null.
     */
    public ImageAdView(@NonNull Context context, AdInfo adInfo) {
        super(context, adInfo);
    }

    public final native void O0OOO(float scale);

    public final native void O0Ooooo();

    /**
     * Takes a string and returns a pair of Integers; oO0OOo0 below has the same shape.
     */
    public native Pair<Integer, Integer> O0ooo0(String text);

    @Override
    public native void OOO0O0OO();

    @Override
    public native void OOo0o(Bitmap bitmap);

    @Override
    public native void o0o0oO();

    public native Pair<Integer, Integer> oO0OOo0(String text);

    @Override
    public native void oO0o0O(View contentView);

    @Override
    public native void onClick();

    @Override
    public native String ooOOO0O0();

    @Override
    public native boolean ooooO0();

    @Override
    public native boolean ooooooo();

}
