/*
 * Walks the app's screens from the manifest's launcher activity. It builds and sets up each
 * activity with the intent that asked for it, prints the visible views, then follows whatever that
 * activity started next. The walk ends when a screen starts nothing, after ten screens, or at the
 * first Throwable from setup, after printing the views that screen had built so far.
 */
package com.zm.wtxns.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (README): starts the manifest's launcher through the Application under Robolectric,
 * follows each screen that asks for the next one, prints what each shows, and where the run stops.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Robolectric answers this from the loaded manifest. get(0) takes the first match and
        // throws if no launcher activity is declared.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // setClassName makes the implicit launcher intent explicit and returns the same object, so
        // launch and next are one Intent.
        Intent next = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // The cap of ten screens stops screens that keep starting one another from looping
        // forever.
        for (int screen = 0; next != null && screen < 10; screen++) {
            // asSubclass gives the type that buildActivity needs. It throws ClassCastException if
            // the component is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("screen: " + type.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next);
            try {
                controller.setup();
            } catch (Throwable stop) {
                // controller.get() still returns the activity after setup threw part way, so the
                // views built before the throw are printed.
                print(controller.get().getWindow().getDecorView(), "  ");
                System.out.println("stopped in " + type.getSimpleName() + ": " + stop);
                return;
            }
            print(controller.get().getWindow().getDecorView(), "  ");
            // getNextStartedActivity returns the oldest started intent not yet read. If a screen
            // started several activities, only the first is followed.
            next = shadowOf(controller.get()).getNextStartedActivity();
            System.out.println(controller.get().isFinishing() ? "  (finishing)" : "  (open)");
        }
        System.out.println("no further screen");
    }

    /**
     * Walks the views depth first. An invisible or gone view hides its whole subtree. Text views
     * print with their text, so buttons do too, other leaves print by class name, and groups print
     * nothing themselves. Every line uses the same indent, so the output is flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        } else if (!(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
