/*
 * Ad data object that extends AdContainer and is built from a Context and an Ad, both passed
 * straight to the parent constructor. It overrides the parent's getters for title, description,
 * button text and media view. Its other methods take strings, a list of strings, a Bitmap, a View,
 * an Object, an interaction listener or an express-ad register callback, or return an Ad, a
 * ViewHolder or an Object. All of them run in native code.
 */
package ads.data.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.iMoQqgVy;
import android.view.View;

import java.util.List;

import ads.host.impl.Ad;

/**
 * 广告信息类
 * 继承自AdContainer，用于管理广告数据和展示信息
 */
public class AdInfo extends AdContainer {

    static {
        iMoQqgVy.classes2Init0(224);
    }

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param ad 广告对象
     */
    public AdInfo(Context context, Ad ad) {
        super(context, ad);
    }

    public native void OO0o0oo(String text);

    public native void OOO0O0OO(String text);

    public native Object OOOoO0();

    /**
     * Receives the nested AdContainer.ExpressAdRegisterCallback type; what it calls on it is
     * decided natively.
     */
    public native void OOo0o(AdContainer.ExpressAdRegisterCallback callback);

    @Override
    public native String getButtonText();

    @Override
    public native String getDesc();

    @Override
    public native View getMediaView();

    @Override
    public native String getTitle();

    public native void o0O0ooo(Object data);

    public native AdContainer.ViewHolder o0o0o0o();

    public native Ad o0o0oO();

    public native void oO0o0O(AdContainer.InteractionListener listener);

    public native void ooOOO0O0(Bitmap bitmap);

    public native void ooOOoo0(View view);

    public native void ooooO0(String text);

    public native void ooooO0O(String text);

    public native void ooooO0O0(List<String> values);

    public native void ooooooo(String text);
}
