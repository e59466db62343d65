package ad.nativeexpress.impl;

import android.support.util.iMoQqgVy;

public class BannerAdClickTask implements Runnable {

    public final BannerAdListener listener;

    static {
        iMoQqgVy.classes2Init0(615);
    }

    public BannerAdClickTask(BannerAdListener appListener) {
        this.listener = appListener;
    }

    @Override
    public native void run();

}
