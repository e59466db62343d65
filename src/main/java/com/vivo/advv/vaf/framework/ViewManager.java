/*
 * Keeps a map from type name to builder, filled with four defaults at construction, and turns a
 * JSON description into a virtual tree held by a Container. build recurses: it creates the node,
 * applies every attribute except type and children, builds and adds the children in order, then
 * calls onParseValueFinished. Attribute names become int keys through the shared string loader.
 * Any JSON error, unknown type, or colour or number that can't be parsed stops the whole build,
 * and getContainer logs it and returns null.
 */
package com.vivo.advv.vaf.framework;

import android.content.res.Resources;
import android.graphics.Color;

import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds views from a layout description: a JSON object whose "type" names a registered builder, whose
 * "children" (for a layout) are descriptions too, and whose other keys are attributes. An int goes to
 * setAttribute(int, int), a "#rrggbb" string as a colour, "12rp" to setRPAttribute, a decimal to
 * setAttribute(int, float), any other string to setAttribute(int, String).
 */
public class ViewManager {
    private static final String TAG = "ViewManager";
    /** The design width that rp sizes are relative to. */
    private static final int RP_BASE_WIDTH = 750;

    private final VafContext mContext;
    private final Map<String, ViewBase.IBuilder> mBuilders = new HashMap<>();

    public ViewManager(VafContext context) {
        mContext = context;
        registerBuilder("layout", Layout::new);
        registerBuilder("text", NativeText::new);
        registerBuilder("image", NativeImage::new);
        registerBuilder("line", NativeLine::new);
    }

    public void registerBuilder(String type, ViewBase.IBuilder builder) {
        // The map keeps one builder per name, so registering a type again replaces the earlier
        // builder, defaults included.
        mBuilders.put(type, builder);
    }

    public int rp2px(double value) {
        // Scales by the system screen width over 750 and truncates: 12 rp on a screen 1080 px wide
        // is 12 × 1080 / 750 = 17.28, giving 17.
        return (int) (value * Resources.getSystem().getDisplayMetrics().widthPixels / RP_BASE_WIDTH);
    }

    /** The tree of a description held by a native view, or null for a description that can't be read. */
    public Container getContainer(String description) {
        try {
            Container container = new Container(mContext.forViewConstruction());
            // The tree is built before setVirtualView, so when build throws, the new container is
            // dropped and null is returned.
            container.setVirtualView(build(new JSONObject(description), new ViewCache()));
            return container;
        } catch (JSONException | IllegalArgumentException e) {
            VVLog.e(TAG, e.getMessage());
            return null;
        }
    }

    private ViewBase build(JSONObject node, ViewCache cache) throws JSONException {
        // getString throws JSONException when "type" is missing.
        String type = node.getString("type");
        ViewBase.IBuilder builder = mBuilders.get(type);
        if (builder == null) {
            throw new JSONException("no view type " + type);
        }
        ViewBase view = builder.build(mContext, cache);
        Iterator<String> keys = node.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            if (!name.equals("type") && !name.equals("children")) {
                // Each attribute name goes through the shared loader to its int key, and setValue
                // picks the setter from the value's Java type.
                setValue(view, mContext.getStringLoader().getStringId(name, false), node.get(name));
            }
        }
        // optJSONArray returns null when children is missing or not an array, so such a value is
        // skipped silently.
        JSONArray children = node.optJSONArray("children");
        if (children != null) {
            // A non-layout node with children fails the whole build rather than dropping them.
            if (!(view instanceof Layout)) {
                throw new JSONException(type + " holds no children");
            }
            // The same cache is passed down, so the whole tree shares one.
            for (int i = 0; i < children.length(); i++) {
                ((Layout) view).addView(build(children.getJSONObject(i), cache));
            }
        }
        // Runs after the node's attributes and children are set, so every child finishes before
        // its parent.
        view.onParseValueFinished(1f);
        return view;
    }

    private static void setValue(ViewBase view, int key, Object value) {
        // JSON integers arrive as Integer; a number beyond int range (a Long) or a decimal falls
        // to the Number branch and is set as float.
        if (value instanceof Integer) {
            view.setAttribute(key, (int) (Integer) value);
        } else if (value instanceof Number) {
            view.setAttribute(key, ((Number) value).floatValue());
        } else {
            // Strings, booleans and nested objects all arrive here as text, so true becomes "true"
            // and takes the string setter.
            String text = String.valueOf(value);
            // Tested before the rp suffix, so text starting with # is always a colour; "#12"
            // throws IllegalArgumentException, which getContainer catches.
            if (text.startsWith("#")) {
                view.setAttribute(key, Color.parseColor(text));
            } else if (text.endsWith("rp")) {
                // The two-letter suffix is cut off and the rest parsed: "12rp" gives 12f, while
                // "rp" alone throws NumberFormatException.
                view.setRPAttribute(key, Float.parseFloat(text.substring(0, text.length() - 2)));
            } else {
                view.setAttribute(key, text);
            }
        }
    }
}
