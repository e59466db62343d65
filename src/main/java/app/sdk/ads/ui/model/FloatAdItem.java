/*
 * Plain data holder for a floating ad, with a title, description, button text, icon URL and a long
 * duration, all public and mutable. A nested Builder has the same five fields. Most of its native
 * methods take a string or long and return a Builder, and one returns a FloatAdItem. FloatAdItem's
 * own native methods each take one string or long.
 */
package app.sdk.ads.ui.model;

import android.support.util.iMoQqgVy;

public class FloatAdItem {
    public String title;
    public String desc;
    public String buttonText;
    public String iconUrl;
    public long duration;

    static {
        iMoQqgVy.classes2Init0(797);
    }
    
    /**
     * Sets nothing, so the strings start null and duration starts at 0.
     */
    public FloatAdItem() {
    }

    public static class Builder {
        /** 标题 */
        public String title;
        /** 描述 */
        public String desc;
        /** 按钮文字 */
        public String buttonText;
        /** 图标URL */
        public String iconUrl;
        /** 显示时长 */
        public long duration;

        static {
            iMoQqgVy.classes2Init0(81);
        }

        /**
         * The only Builder method taking a long, matching the single long field, duration.
         */
        public native Builder OO0o0oo(long value);

        public native FloatAdItem OOOoO0();

        public native Builder o0O0ooo(String text);

        public native Builder o0o0o0o(String text);

        public final native String o0o0oO(String text);

        public native Builder ooOOO0O0(String text);

        public native Builder ooooO0O(String text);
    }

    public native void OOOoO0(String text);

    public native void o0o0o0o(String text);

    public native void o0o0oO(String text);

    public native void ooOOO0O0(String text);

    public native void ooooO0O(long value);

    @Override
    public native String toString();

}
