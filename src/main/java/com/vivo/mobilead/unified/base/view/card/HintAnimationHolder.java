/*
 * Keeps the context and the slide hint view together in final public fields, so an animation can
 * reach both.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;

/** What a slide hint's animation runs on. */
public class HintAnimationHolder {
    public final Context context;
    public final InteractiveHintView hintView;

    public HintAnimationHolder(Context context, InteractiveHintView hintView) {
        this.context = context;
        this.hintView = hintView;
    }
}
