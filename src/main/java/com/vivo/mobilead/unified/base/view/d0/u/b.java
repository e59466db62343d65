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
import com.vivo.mobilead.util.InterstitialImages;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class b extends IntroAnimationFrame {
    private ObjectAnimator f;
    private ObjectAnimator e;
    private FrameLayout g;
    private FrameLayout h;
    private float d;
    private int i = 200;

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        a = listener;
    }

    public b(Context context, float scale) {
        this(context, null);
        this.d = scale;
        c();
    }

    public b(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Bitmap a(Bitmap origin, float ratio) {
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    private void c() {
        int leftPadding = DensityUtils.dip2px(getContext(), 24 * d);
        int leftWidth = DensityUtils.dip2px(getContext(), 268 * d);
        int leftHeight = DensityUtils.dip2px(getContext(), 479.3f * d);

        Bitmap left = a(InterstitialImages.loadBitmap(getContext(), StringDecryptor.decrypt2(new byte[]{}, 209)), d);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(leftWidth, leftHeight);
        g = new FrameLayout(getContext());
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(left);
        g.addView(imageView);
        imageView.setLayoutParams(lp);
        g.setPadding(leftPadding, leftPadding, leftPadding, leftPadding);
        addView(g);


        Bitmap right = a(InterstitialImages.loadBitmap(getContext(), StringDecryptor.decrypt2(new byte[]{}, 86)), d);

        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(leftWidth, leftHeight);
        h = new FrameLayout(getContext());
        ImageView imageView1 = new ImageView(getContext());

        imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView1.setImageBitmap(right);
        h.addView(imageView1);
        imageView1.setLayoutParams(lp1);
        h.setPadding(leftPadding, leftPadding, leftPadding, leftPadding);
        addView(h);
    }

    @Override
    public void setContent(View content) {
        if (h == null || content == null) {
            return;
        }
        int rightPadding = DensityUtils.dip2px(getContext(), 35.6f * d);
        FrameLayout linearLayout = new FrameLayout(getContext());
        linearLayout.addView(content);
        linearLayout.setPadding(0, rightPadding, 0, rightPadding);
        h.addView(linearLayout);
    }

    @Override
    public void stopIntro() {
        if (e != null) {
            e.cancel();
            e.removeListener(a);
        }
        if (f != null) {
            f.cancel();
        }
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            i = 0;
            startIntro();
        }
    }

    @Override
    public void startIntro() {
        if (e != null && e.isStarted()) {
            return;
        }

        // Only tilt while the back layer is not yet rotated to either end position
        if (g == null || g.getRotation() == 5) {
            return;
        }

        if (g.getRotation() == -5) {
            return;
        }
        h.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        e = ObjectAnimator.ofFloat(h, StringDecryptor.decrypt2(new byte[]{}, 59), 0, 5);
        e.setDuration(i);
        e.addListener(a);

        g.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        f = ObjectAnimator.ofFloat(g, StringDecoder.decode(new byte[]{}, 153), 0, -5);
        f.setDuration(i);

        e.start();
        f.start();
    }
}
