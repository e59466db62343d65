/*
 * Gathers diagnostics about an ad view at exposure time: whether the exposure count is still under
 * a configured cap, the alpha of the view and each ancestor, its effective visibility, and which
 * later-drawn siblings overlap it. Every walk climbs getParent() while the parent is a ViewGroup,
 * so it stops at the top of the view tree. The two occlusion walkers share clampRect and
 * indexOfChild and differ only in output: toViewJson builds JSON objects, while describeView
 * builds strings that describeOccludingViews joins. Coordinates come from getGlobalVisibleRect for
 * the overlap tests and from getLocationOnScreen for the reported bounds.
 */
package com.vivo.mobilead.util.view;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;

import java.util.ArrayList;
import java.util.List;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 记录曝光时刻View的信息
 * */
public class ViewTreeUtils {

    /**
     * @param adData 广告数据
     * @param clickInfo 里面会有配置的曝光上报上限值
     * @return true表示没有超过上限，可以上报；false表示已经超过了配置的曝光上报上限，不能上报了
     * */
    public static boolean isWithinExposureLimit(AdData adData, AdClickInfo clickInfo) {
        // A limit of -1 means no cap is configured, and null inputs are also allowed through, so
        // reporting goes ahead in all of these cases.
        if (adData == null || clickInfo == null || clickInfo.exposureLimit == -1) {
            return true;
        }

        AdInfo curAdInfo = adData.getAdInfo();
        // A missing AdInfo, or one that ignores the limit, skips the count check; otherwise, with
        // a limit of 3, a count of 3 gives false and a count of 2 gives true.
        if (curAdInfo != null && !curAdInfo.ignoresExposureLimit()) {
            // 曝光达到曝光上报上限，不上报
            if (curAdInfo.getExposureCount() >= clickInfo.exposureLimit) {
                return false;
            }
        }
        return true;
    }

    // 获取 View 树层级结构的 Alpha 值
    public static String describeViewHierarchy(View startView) {
        // A null or non-VISIBLE start view gives an empty string rather than a partial chain.
        if (startView == null || startView.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // The first entry is the view's own class and alpha; each ancestor then adds a decoded
        // separator, its class name, another decoded separator and its alpha percent.
        result.append(describeViewAlpha(startView));
        View curViewGroup = startView;
        // 遍历父视图，收集每一级的透明度
        while (curViewGroup.getParent() instanceof  ViewGroup) {
            curViewGroup = (ViewGroup)curViewGroup.getParent();
            result.append(StringDecryptor.decrypt2(new byte[]{}, 184));
            // An ancestor with alpha 0 is written as 100, the same substitution the other alpha
            // methods make; an alpha of 0.5 is written as 50.
            result.append(curViewGroup.getClass().getSimpleName()
                    + StringDecoder.decode(new byte[]{-25}, 221)
                    + (int) ((curViewGroup.getAlpha() == 0 ? 1 : curViewGroup.getAlpha()) * 100));
        }
        return result.toString();
    }

    /**
     * 返回 targetView 的 Alpha 值（0-100，Alpha 为 0 时按 1 计）；
     * 遍历祖先，遇到 Alpha 更小的 ViewGroup 时返回它的 Alpha，出现异常时返回 -1
     * */
    public static int getAncestorAlphaPercent(View targetView) {
        if (targetView == null) {
            return -1;
        }
        float alpha;
        try {
            // A zero alpha on the target counts as 1, and the loop stops at the first ancestor
            // with a strictly lower alpha. The result is that ancestor's value, not the minimum of
            // the whole chain: target 0.8, parent 0.9, grandparent 0.5 and great-grandparent 0.2
            // give 50. A zero-alpha ancestor is not substituted, so it gives 0.
            alpha = targetView.getAlpha() == 0 ? 1 : targetView.getAlpha();
            View curViewGroup = targetView;
            while (curViewGroup.getParent() instanceof  ViewGroup) {
                curViewGroup = (ViewGroup)curViewGroup.getParent();
                if (curViewGroup.getAlpha() < alpha) {
                    alpha = curViewGroup.getAlpha();
                    break;
                }
            }
        }catch (Exception ignored) {
            return -1;
        }
        // The cast truncates, so 0.555 becomes 55.
        return (int) (alpha * 100);
    }


    // 获取 View 的Alpha值（百分比表示）
    public static int getAlphaPercent(View currentView) {
        // The value -1 marks a null, INVISIBLE or GONE view, apart from any real percentage.
        if (currentView == null || !(currentView.getVisibility() == View.VISIBLE))  {
            return -1;
        }
        float alpha = currentView.getAlpha() == 0 ? 1 : currentView.getAlpha();
        return (int) (alpha * 100);
    }

    /**
     * 获取所有遮挡View的信息，并格式化为JSONArray
     * 可能返回空数组，即没有与target相交、绘制在其上方的兄弟View
     * */
    public static JSONArray getOccludingViewsJson(View targetView) {
        // Null means the target is null, not VISIBLE, or has no visible part on screen; an empty
        // array means the target is visible but nothing overlaps it.
        if (targetView == null || targetView.getVisibility() != View.VISIBLE ||
                !targetView.getGlobalVisibleRect(new Rect()))  {
            return null;
        }

        Rect targetRect = new Rect();
        targetView.getGlobalVisibleRect(targetRect);
        // Both the target and sibling rectangles pass through clampRect, so the intersection test
        // compares coordinates adjusted the same way.
        clampRect(targetRect);  // 处理可能出现的负值
        JSONArray result = new JSONArray();
        View currentView = targetView;
        // 遍历父视图，收集索引更大（绘制在上方）且与目标重叠的兄弟View的信息
        while (currentView.getParent() instanceof  ViewGroup) {
            ViewGroup parent = (ViewGroup) currentView.getParent();
            // One hidden ancestor discards everything collected so far.
            if (parent.getVisibility() != View.VISIBLE) {
                // 父视图不可见，返回 null
                return null;
            }
            // If the view is not found, the child count comes back and the sibling loop does not
            // run.
            int currentIndex = indexOfChild(currentView, parent);
            // 检查同级中索引更大的兄弟View
            for (int i = currentIndex + 1; i < parent.getChildCount(); i++) {
                View siblingView = parent.getChildAt(i);
                Rect siblingRect = new Rect();
                siblingView.getGlobalVisibleRect(siblingRect);
                clampRect(siblingRect);  // 处理可能出现的负值
                // 兄弟View的可视范围与目标View的可视范围是否相交
                if (Rect.intersects(targetRect, siblingRect)) {
                    // toViewJson returns null for non-VISIBLE siblings, so hidden siblings that
                    // intersect are left out.
                    JSONObject jsonObject = toViewJson(siblingView);
                    if (jsonObject != null) {
                        result.put(jsonObject);
                    }
                }
            }
            currentView = parent;
        }
        return result;
    }

    // 获取View的类名与屏幕坐标，格式化为JSONObject
    private static JSONObject toViewJson(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int x = locations[0];
        int y = locations[1];

        StringBuilder builder = new StringBuilder();
        builder.append(x);
        builder.append(StringDecryptor.decrypt2(new byte[]{}, 251));
        builder.append(y);
        builder.append(StringDecoder.decode(new byte[]{64}, 108));
        builder.append(x + view.getWidth());
        builder.append(StringDecryptor.decrypt2(new byte[]{}, 192));
        builder.append(y + view.getHeight());
        String coordinates =  builder.toString();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(view.getClass().getSimpleName(), coordinates);
            return jsonObject;
        }catch (Exception ignored) {
            return null;
        }
    }

    // 获取View的边界信息
    public static String describeViewBounds(View view) {
        // Uses the same coordinate layout as toViewJson but without the class name, and gives an
        // empty string for a null or non-VISIBLE view.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }

        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int x = locations[0];
        int y = locations[1];

        StringBuilder builder = new StringBuilder();
        builder.append(x);
        builder.append(StringDecryptor.decrypt2(new byte[]{}, 37));
        builder.append(y);
        builder.append(StringDecoder.decode(new byte[]{-113}, 163));
        builder.append(x + view.getWidth());
        builder.append(StringDecoder.decode(new byte[]{124}, 80));
        builder.append(y + view.getHeight());
        return builder.toString();
    }

    // 获取所有遮挡View的信息，配合describeView拼接为字符串
    public static String describeOccludingViews(View targetView) {
        // Null from the collector, meaning an invalid target or a hidden ancestor, becomes an
        // empty string.
        List<String> occludingViews = collectOccludingViews(targetView);
        if (occludingViews == null) {
            return "";
        }
        StringBuilder description = new StringBuilder();
        int index = 0;
        for (String view : occludingViews) {
            // Empty entries from hidden siblings are dropped, and index counts only the entries
            // written, so a separator appears only between kept entries and never at either end.
            if (!TextUtils.isEmpty(view)) {
                if (index > 0) {
                    description.append(StringDecoder.decode(new byte[]{97}, 90));
                }
                description.append(view);
                index++;
            }
        }
        return description.toString();
    }

    // 配合 describeOccludingViews ， collectOccludingViews，格式化单个View的类名与坐标
    private static String describeView(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int x = locations[0];
        int y = locations[1];
        // The class name is followed by left, top, right and bottom, each preceded by its own
        // decoded separator; a view at (10, 20) sized 100x50 gives 10, 20, 110 and 70.
        return view.getClass().getSimpleName() + StringDecryptor.decrypt2(new byte[]{}, 103) + x +
                StringDecoder.decode(new byte[]{121}, 85) + y + StringDecoder.decode(new byte[]{38}, 10) +
                (x + view.getWidth()) + StringDecoder.decode(new byte[]{54}, 26) + (y + view.getHeight());
    }

    // 有可能返回空列表，即没有与target相交、绘制在其上方的兄弟View
    private static List<String> collectOccludingViews(View targetView) {
        // Follows the same walk as getOccludingViewsJson but keeps strings, and it also adds the
        // empty string describeView returns for hidden siblings, which describeOccludingViews then
        // filters out.
        if (targetView == null || targetView.getVisibility() != View.VISIBLE ||
                !targetView.getGlobalVisibleRect(new Rect()))  {
            return null;
        }

        Rect targetRect = new Rect();
        targetView.getGlobalVisibleRect(targetRect);
        clampRect(targetRect);

        List<String> result = new ArrayList<>();
        View currentView = targetView;
        while (currentView.getParent() instanceof  ViewGroup) {
            ViewGroup parent = (ViewGroup) currentView.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return null;
            }
            int currentIndex = indexOfChild(currentView, parent);

            for (int i = currentIndex + 1; i < parent.getChildCount(); i++) {
                View siblingView = parent.getChildAt(i);
                Rect siblingRect = new Rect();
                siblingView.getGlobalVisibleRect(siblingRect);
                clampRect(siblingRect);
                if (Rect.intersects(targetRect, siblingRect)) {
                    result.add(describeView(siblingView));
                }
            }
            currentView = parent;
        }
        return result;
    }

    // ========== 辅助方法 ==========

    // 返回View自身或祖先中第一个不是VISIBLE的可见性，全部可见时返回VISIBLE
    public static int getEffectiveVisibility(View view) {
        // A null view counts as GONE.
        if (view == null) {
            return View.GONE;
        }
        int selfVisibility = view.getVisibility();
        View currentParent = view;
        // Only a VISIBLE view climbs the tree, and the nearest non-VISIBLE ancestor's value
        // (INVISIBLE or GONE) wins; a view that is not VISIBLE reports its own value.
        if (selfVisibility == View.VISIBLE) {
            while (currentParent.getParent() instanceof ViewGroup) {
                currentParent = (ViewGroup) currentParent.getParent();
                if (currentParent.getVisibility() != View.VISIBLE) {
                    return currentParent.getVisibility();
                }
            }
            return View.VISIBLE;
        }
        return view.getVisibility();
    }

    // View 及其所有祖先都为 VISIBLE 时返回 true
    public static boolean isVisibleInHierarchy(View target) {
        // For a non-null view, gives true exactly when getEffectiveVisibility would return
        // VISIBLE.
        if (target == null || target.getVisibility() != View.VISIBLE) {
            return false;
        }
        View currentView = target;
        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) currentView.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return false;
            }
            currentView = parent;
        }
        return true;
    }

    // 内部使用，返回View的类名及Alpha值
    private static String describeViewAlpha(View view) {
        if (view == null) {
            return "";
        }
        StringBuilder info = new StringBuilder();
        info.append(view.getClass().getSimpleName());
        info.append(StringDecryptor.decrypt2(new byte[]{}, 182));
        // A zero alpha is written as 100, and 0.25 as 25.
        int alpha = (int)((view.getAlpha() == 0 ? 1 : view.getAlpha()) * 100);
        info.append(alpha);
        return info.toString();
    }


    // 将矩形的负坐标取绝对值
    private static void clampRect(Rect rect) {
        if (rect == null) {
            return;
        }
        // Each edge is made non-negative with an absolute value rather than a clip at 0, so left
        // -30 with right 50 becomes 30 to 50.
        rect.set(Math.abs(rect.left),
                    Math.abs(rect.top),
                    Math.abs(rect.right),
                    Math.abs(rect.bottom));
    }
    // 获取子视图在父视图中的索引，找不到时返回子视图数量
    private static int indexOfChild(View child, ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            // The match is by identity, not equals.
            if (parent.getChildAt(i) == child) {
                return i;
            }
        }
        // Returning the count makes the callers' loop, which starts at count + 1, run zero times.
        return parent.getChildCount();
    }
}
