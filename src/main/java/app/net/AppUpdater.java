/*
 * Singleton that looks up agreement and policy links in AppSettings and opens them in a viewing
 * activity. It also parses an integer flag from the same settings. Each page method picks a base
 * key, and open tries the company-specific key before the plain key.
 */
package app.net;

import android.app.Activity;
import android.text.TextUtils;

import app.config.model2.AppSettings;

/** Opens the agreement pages that the consent text links to, and gives the agreement's refusal flag. */
public class AppUpdater {

    private static final AppUpdater INSTANCE = new AppUpdater();

    public static AppUpdater getInstance4() {
        return INSTANCE;
    }

    /** The user agreement of the given company. */
    public void showDialog(Activity activity, int companyIndex) {
        open(activity, "user_agreement_url", companyIndex);
    }

    /** The privacy policy of the given company. */
    public void showPrompt(Activity activity, int companyIndex) {
        open(activity, "privacy_policy_url", companyIndex);
    }

    /** The children's privacy rules of the given company. */
    public void showRemindDialog(Activity activity, int companyIndex) {
        open(activity, "child_privacy_url", companyIndex);
    }

    /** The agreement flag: how a refusal is handled; -1 when the settings give none. */
    public int getRetryCount() {
        String flag = AppSettings.getInstance().getSetting("agreement_flag");
        // Non-numeric text throws NumberFormatException rather than giving -1.
        return TextUtils.isEmpty(flag) ? -1 : Integer.parseInt(flag.trim());
    }

    private void open(Activity activity, String key, int companyIndex) {
        AppSettings settings = AppSettings.getInstance();
        // For example, key privacy_policy_url with index 2 looks up privacy_policy_url_2 first.
        String url = settings.getSetting(key + "_" + companyIndex);
        if (TextUtils.isEmpty(url)) {
            url = settings.getSetting(key);
        }
        // Nothing opens when neither key has a value.
        if (!TextUtils.isEmpty(url)) {
            // openUrl catches ActivityNotFoundException, so on a device with nothing to open the
            // link, nothing happens.
            settings.openUrl(activity, url);
        }
    }
}
