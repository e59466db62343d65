/*
 * Builds space-separated event texts from the model's ad name and extra values, then passes them
 * to SplashReporter.report. For example, reportFail with ad name x and code 3 sends "fail x 3".
 */
package ad.splash;

/** The splash ad's show and failure events. */
public class SplashTracker {
    public static void reportShow(AdModel model) {
        SplashReporter.report("show " + model.adName);
    }

    public static void reportFail(AdModel model, int errorCode) {
        SplashReporter.report("fail " + model.adName + " " + errorCode);
    }

    public static void reportFailDetail(AdModel model, int delay, boolean closed) {
        SplashReporter.report("fail detail " + model.adName + " " + delay + " " + closed);
    }
}
