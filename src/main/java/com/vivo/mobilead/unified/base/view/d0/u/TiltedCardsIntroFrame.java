/*
 * Builds two stacked card layers, each a padded frame holding a scaled bitmap. On startIntro it
 * animates one property of the front layer from 0 to 5 and of the back layer from 0 to -5, both
 * over the same duration. Only the constructor that takes a scale builds the layers. The
 * AttributeSet constructor leaves them null, so setContent and startIntro then do nothing. Content
 * passed to setContent goes inside the front layer, above its bitmap, and the stored listener is
 * attached only to the front animator when startIntro builds it.
 */
package com.vivo.mobilead.unified.base.view.d0.u;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.BitmapUtil;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class TiltedCardsIntroFrame extends IntroAnimationFrame {
    /**
     * Animates the back layer from 0 to -5; it carries no listener, so stopIntro only cancels it.
     */
    private ObjectAnimator backAnimator;
    private ObjectAnimator frontAnimator;
    private FrameLayout backLayer;
    private FrameLayout frontLayer;
    /**
     * Multiplier applied to every dp size and to both bitmaps; it is set before addLayers reads
     * it.
     */
    private float scale;
    /**
     * Milliseconds for both animators; setAnimationEnable(false) sets it to 0 so the intro jumps
     * straight to its end values.
     */
    private int duration = 200;

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        // The listener is only stored here; startIntro reads it when it builds the front animator,
        // so a listener set after the intro has started is not attached.
        animatorListener = listener;
    }

    public TiltedCardsIntroFrame(Context context, float scale) {
        this(context, null);
        // This must be assigned before addLayers, which multiplies every size by it; the chained
        // constructor cannot set it.
        this.scale = scale;
        addLayers();
    }

    public TiltedCardsIntroFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns a new filtered bitmap with both sides multiplied by ratio; for example, 400x700 at
     * 0.5 gives 200x350.
     */
    private Bitmap scaled(Bitmap origin, float ratio) {
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    private void addLayers() {
        // Sizes are in dp times scale, converted through dip2px; at scale 0.5 they are 12, 134 and
        // 239.65 dp before conversion. The same padding and card size serve both layers.
        int leftPadding = DensityUtils.dip2px(getContext(), 24 * scale);
        int leftWidth = DensityUtils.dip2px(getContext(), 268 * scale);
        int leftHeight = DensityUtils.dip2px(getContext(), 479.3f * scale);

        // The bitmap is scaled here, but FIT_XY below still stretches it to the card size.
        Bitmap left = scaled(BitmapUtil.loadBitmap(getContext(), StringDecryptor.decrypt2(new byte[]{}, 209)), scale);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(leftWidth, leftHeight);
        backLayer = new FrameLayout(getContext());
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(left);
        backLayer.addView(imageView);
        imageView.setLayoutParams(lp);
        // Equal padding on all four sides leaves room around the card inside its layer.
        backLayer.setPadding(leftPadding, leftPadding, leftPadding, leftPadding);
        // Added first, so it is drawn beneath the front layer.
        addView(backLayer);


        Bitmap right = scaled(BitmapUtil.loadBitmap(getContext(), StringDecryptor.decrypt2(new byte[]{}, 86)), scale);

        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(leftWidth, leftHeight);
        frontLayer = new FrameLayout(getContext());
        ImageView imageView1 = new ImageView(getContext());

        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView1.setImageBitmap(right);
        frontLayer.addView(imageView1);
        imageView1.setLayoutParams(lp1);
        frontLayer.setPadding(leftPadding, leftPadding, leftPadding, leftPadding);
        // Added last, so it draws on top, and the view from setContent sits above the front
        // bitmap.
        addView(frontLayer);
    }

    @Override
    public void setContent(View content) {
        // Does nothing when the layers were never built, as with the AttributeSet constructor, or
        // when content is null.
        if (frontLayer == null || content == null) {
            return;
        }
        // Content is wrapped in its own frame, padded 35.6 dp times scale at top and bottom only,
        // then stacked over the front card image.
        int rightPadding = DensityUtils.dip2px(getContext(), 35.6f * scale);
        FrameLayout linearLayout = new FrameLayout(getContext());
        linearLayout.addView(content);
        linearLayout.setPadding(0, rightPadding, 0, rightPadding);
        frontLayer.addView(linearLayout);
    }

    @Override
    public void stopIntro() {
        // The listener is removed after cancelling, so it still hears the cancel and end callbacks
        // from this call but nothing from later runs of this animator.
        if (frontAnimator != null) {
            frontAnimator.cancel();
            frontAnimator.removeListener(animatorListener);
        }
        if (backAnimator != null) {
            backAnimator.cancel();
        }
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        // Turning animation off zeroes the duration and starts at once, so both layers land on
        // their end values with no visible motion. If an intro is already running, startIntro
        // returns early and the old duration stays.
        super.setAnimationEnable(enable);
        if (!enable) {
            duration = 0;
            startIntro();
        }
    }

    @Override
    public void startIntro() {
        // An intro that is already under way is not restarted.
        if (frontAnimator != null && frontAnimator.isStarted()) {
            return;
        }

        // Only tilt while the back layer is not yet rotated to either end position
        if (backLayer == null || backLayer.getRotation() == 5) {
            return;
        }

        // Together with the check above, an exact value of 5 or -5 blocks a new start; any other
        // value, including a mid-way one, lets both animators be rebuilt from 0.
        if (backLayer.getRotation() == -5) {
            return;
        }
        // Hardware layers are set on both layers before animating and are not cleared when the
        // animation ends.
        frontLayer.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        // Each start builds new animators from 0, so progress from a cancelled run is discarded.
        frontAnimator = ObjectAnimator.ofFloat(frontLayer, StringDecryptor.decrypt2(new byte[]{}, 59), 0, 5);
        frontAnimator.setDuration(duration);
        frontAnimator.addListener(animatorListener);

        backLayer.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        backAnimator = ObjectAnimator.ofFloat(backLayer, StringDecoder.decode(new byte[]{}, 153), 0, -5);
        backAnimator.setDuration(duration);

        // Front starts just before back; with equal durations they finish together.
        frontAnimator.start();
        backAnimator.start();
    }
}
