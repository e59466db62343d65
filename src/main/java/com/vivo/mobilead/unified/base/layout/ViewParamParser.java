/*
 * Static helpers for layout styling. parseMargin turns a four-value margin string into a Margin,
 * converting each value by its unit suffix with dpToPx or Utils.dp2px. getWidthRatio combines the
 * screen width, the requested express width and the per-type minimum width from getSizeForType
 * into a scale factor. getActionString pulls one string field out of a view's JSON action
 * parameter. The class holds no state, so the methods can be called in any order.
 */
package com.vivo.mobilead.unified.base.layout;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.Margin;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ElapsedUtil;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONObject;

public final class ViewParamParser {
    /**
     * vaf组件样式通用适配方法
     */
    public static Margin parseMargin(VafContext context, String val) {
        // Returns null for null input, for missing delimiters, for a value count other than four,
        // or if any value fails to parse. Values are read in left, top, right, bottom order.
        if (val == null) {
            return null;
        }
        float[] results;
        int px = 0;
        String targetMargin = val.trim();
        // The trimmed value must open and close with the decoded delimiters. Its first and last
        // characters are then dropped before the inner text is split.
        if (targetMargin.startsWith(StringDecoder.decode(new byte[]{}, 231)) && targetMargin.endsWith(StringDecoder.decode(new byte[]{}, 60))) {
            String[] split = targetMargin.substring(1, targetMargin.length() - 1).split(StringDecoder.decode(new byte[]{}, 224));
            // Exactly four parts are accepted. Any other count is logged together with the count
            // and rejected.
            if (split.length == 4) {
                results = new float[split.length];
            } else {
                String payload = StringDecoder.decode(new byte[]{}, 232) + split.length;
                VVLog.e(StringDecoder.decode(new byte[]{}, 224), payload);
                return null;
            }
            try {
                for (int i = 0; i < split.length; i++) {
                    // Each part is converted by its suffix. One suffix keeps the number as it is,
                    // another converts it through dpToPx, and a part with neither is treated as dp
                    // through Utils.dp2px. For both suffixed cases the last two characters are
                    // dropped before parsing.
                    if (split[i].endsWith(StringDecryptor.decrypt2(new byte[]{}, 76))) {
                        String substring = split[i].substring(0, split[i].length() - 2);
                        results[i] = Float.parseFloat(substring);
                    } else if (split[i].endsWith(StringDecoder.decode(new byte[]{}, 93))) {
                        String substring = split[i].substring(0, split[i].length() - 2);
                        results[i] = dpToPx(context, Float.parseFloat(substring));
                    } else {
                        results[i] = Utils.dp2px(Float.parseFloat(split[i]));
                    }
                }
            } catch (Exception exception) {
                // A parse failure in any part ends the loop and only raises this flag, so the
                // method returns null below rather than a partly filled Margin.
                px++;
            }


        } else {
            String payload = StringDecoder.decode(new byte[]{}, 156);
            VVLog.e(payload, StringDecryptor.decrypt2(new byte[]{}, 188));
            return null;
        }

        if (px != 0) {
            return null;
        }
        Margin margin = new Margin();
        margin.setLeft(results[0]);
        margin.setTop(results[1]);
        margin.setRight(results[2]);
        margin.setBottom(results[3]);
        return margin;

    }

    public static int dpToPx(VafContext context, double val) {
        // Without a context, or below without a view manager, the value is only truncated to int,
        // so 12.7 becomes 12 with no scaling.
        if (null == context) {
            return (int) val;
        }
        ViewManager viewManager = context.getViewManager();
        return viewManager != null ? viewManager.rp2px(val) : (int) val;
    }

    public static String getActionString(ViewBase viewBase) {
        if (null == viewBase) {
            return "";
        }
        String actionParam = viewBase.getActionParam();
        String actionStr = "";
        // Both emptiness checks must pass before parsing. An empty param, malformed JSON or any
        // lookup exception yields the empty string.
        if (!TextUtils.isEmpty(actionParam) && !com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            try {
                JSONObject json = new JSONObject(actionParam);
                actionStr = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 143), json);
            } catch (Exception e) {
                return actionStr;
            }
        }
        return actionStr;
    }

    public static int[] getSizeForType(int widgetType) {
        int[] size;
        // Each widget type maps to a {width, height} pair. getWidthRatio reads only the width, in
        // dp, as the minimum ad width. Types 5, 6 and any unknown type share 240 by 210.
        switch (widgetType) {
            case 1:
                size = new int[]{240, 173};
                break;
            case 2:
                size = new int[]{240, 125};
                break;
            case 3:
                size = new int[]{240, 100};
                break;
            case 4:
                size = new int[]{240, 100};
                break;
            case 5:
                size = new int[]{240, 210};
                break;
            case 6:
                size = new int[]{240, 210};
                break;
            case 7:
                size = new int[]{131, 292};
                break;
            default:
                size = new int[]{240, 210};
                break;
        }
        return size;

    }

    public static float getWidthRatio(AdParams adParams, Context context, int widgetType) {
        if (adParams != null && context != null) {
            // The screen width is converted to dp so it compares in the same unit as the express
            // width and the type minimums. A zero width returns 1 so the division below never
            // divides by zero.
            int screenWidth = DensityUtils.px2dip(context, ElapsedUtil.getScreenWidth(context));
            if (screenWidth == 0) {
                return 1f;
            }
            int[] sizeForType = getSizeForType(widgetType);
            int adWidth = 360;
            // A value of -1 means no express width was set, so the 360 default stays.
            if (adParams != null && adParams.getNativeExpressWidth() != -1) {
                adWidth = adParams.getNativeExpressWidth();
            }
            // The cap to the screen width is checked first, and the type minimum applies only when
            // that cap did not. For a 360 dp screen, width 100 and type 1, the result is 240/360 =
            // 0.67. For a 200 dp screen with the same inputs it is 240/200 = 1.2, so the ratio can
            // exceed 1.
            if (adWidth > screenWidth) {
                adWidth = screenWidth;
            } else if (adWidth < sizeForType[0]) {
                adWidth = sizeForType[0];
            }
            return adWidth / (screenWidth * 1.0f);
        }
        return 1f;
    }
}
