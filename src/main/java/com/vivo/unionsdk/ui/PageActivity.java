/*
 * Builds the page in onCreate and afterwards only forwards to it: resume, destroy, back presses
 * and permission results each reach the page if one was made. The page field stays null when
 * building failed, which is why every forward checks it first.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts one of the SDK's pages (a BasePage): the page class named by EXTRA_PAGE, with the intent's text extras as
 * its parameters; it hands the page its lifecycle. Without a page it closes.
 */
public class PageActivity extends Activity {
    public static final String EXTRA_PAGE = "page";
    private BasePage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only String extras become parameters; extras of any other type are dropped, and the
        // "page" entry itself stays in the map.
        Map<String, String> params = new HashMap<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    params.put(key, (String) value);
                }
            }
        }
        try {
            // The named class must be a BasePage with a public (Activity, Map) constructor. A
            // missing extra, an unknown class, a wrong type or a throwing constructor all land in
            // the catch below.
            page = (BasePage) Class.forName(params.get(EXTRA_PAGE)).getConstructor(Activity.class, Map.class)
                    .newInstance(this, params);
        } catch (Exception e) {
            LOG.w("PageActivity", "no page: " + params.get(EXTRA_PAGE));
            finish();
            return;
        }
        // The default getOrientation returns the activity's current request, so a page that does
        // not override it leaves the orientation unchanged; this runs before page.onCreate.
        setRequestedOrientation(page.getOrientation());
        page.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The page is torn down before the activity's own onDestroy runs.
        if (page != null) {
            page.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
