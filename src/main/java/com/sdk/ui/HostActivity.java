/*
 * FragmentActivity that can serve as its own click listener; onCreate, back handling, clicks and
 * touches all run natively.
 */
package com.sdk.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.util.iMoQqgVy;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public class HostActivity extends FragmentActivity implements View.OnClickListener {
    static {
        iMoQqgVy.classes2Init0(963);
    }

    /**
     * Silences Lint's WrongConstant check on onCreate; it affects only static analysis, not
     * runtime behavior.
     */
    @SuppressLint("WrongConstant")
    @Override
     public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onBackPressed();

    @Override
    public native void onClick(View v);

    @Override
    public native boolean onTouchEvent(MotionEvent event);
}
