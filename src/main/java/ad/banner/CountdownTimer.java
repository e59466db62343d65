/*
 * A platform CountDownTimer subclass that holds the TimerAdView it was built with, while onTick
 * and onFinish both run in native code.
 */
package ad.banner;

import android.os.CountDownTimer;
import android.support.util.iMoQqgVy;

public class CountdownTimer extends CountDownTimer {
    public final TimerAdView timerAdView;

    static {
        iMoQqgVy.classes2Init0(373);
    }

    /**
     * Both durations are in milliseconds and go straight to the platform timer, so 5000 and 1000
     * give ticks about once a second for five seconds before onFinish.
     */
    public CountdownTimer(TimerAdView timerAdView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timerAdView = timerAdView;
    }

    @Override
    public native void onFinish();

    @Override
    public native void onTick(long millisUntilFinished);
}
