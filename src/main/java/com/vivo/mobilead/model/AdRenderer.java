/*
 * Builds one template's view tree: a VafContext is made, the SDK's element builders are registered
 * with its ViewManager, and the container for the template is built from them. getView hands that
 * container out, and destroy drops both references.
 */
package com.vivo.mobilead.model;

import android.content.Context;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.mobilead.unified.base.view.AdActionView;
import com.vivo.mobilead.unified.base.view.AdImageView;
import com.vivo.mobilead.unified.base.view.AdTextView;
import com.vivo.mobilead.unified.base.view.RatingView;
import com.vivo.mobilead.unified.base.widget.element.FeedbackView;
import com.vivo.mobilead.unified.base.widget.element.VideoPlayerView;

/** Renders an ad's template into a native view with the SDK's own view types. */
public class AdRenderer {
    private VafContext vafContext;
    private Container view;

    public AdRenderer(Context context, String template) {
        vafContext = new VafContext(context);
        ViewManager viewManager = vafContext.getViewManager();
        // Registration has to come before getContainer below, so that template elements named
        // video, feedback, adImage, adText, adAction and rating are built by these classes.
        viewManager.registerBuilder("video", new VideoPlayerView.Builder());
        viewManager.registerBuilder("feedback", FeedbackView::new);
        viewManager.registerBuilder("adImage", new AdImageView.ImageViewBuilder());
        viewManager.registerBuilder("adText", new AdTextView.TextViewBuilder());
        viewManager.registerBuilder("adAction", AdActionView::new);
        viewManager.registerBuilder("rating", RatingView::new);
        view = viewManager.getContainer(template);
    }

    public View getView() {
        return view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public void destroy() {
        // Only drops the two references; after it, getView and getVafContext return null.
        view = null;
        vafContext = null;
    }
}
