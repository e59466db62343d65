/*
 * Tests AdWebView2, the page AdOverlay shows, against a loopback AdServerStub that serves the ad
 * page and accepts reports. setUp points the static RequestConfig.REPORT_URL at the stub, and
 * tearDown restores the saved value so later tests keep it. One test binds a smart H5 page and
 * reads its PreloadHandler. The other binds an interactive page, calls downloadApp through its
 * AdJsInterface, and checks the started intent and the report body.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.unified.base.view.jsbridge.AdJsInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adserver.AdServerStub;

/**
 * The ad page job: the overlay's page loads the ad's page from the loopback server and hands downloads on.
 * AdOverlay itself stops in its constructor at a hidden colour ("" at run time), so the page is driven as it would.
 */
@RunWith(RobolectricTestRunner.class)
public class AdOverlayTest {
    private AdServerStub server;
    private Activity activity;
    /**
     * Holds REPORT_URL's value from before setUp so tearDown can put it back.
     */
    private String reportUrl;

    @Before
    public void setUp() throws Exception {
        server = new AdServerStub(0);
        server.serve("/page", 200, "<html><body>ad</body></html>");
        server.serve("/report", 200, "{}");
        reportUrl = RequestConfig.REPORT_URL;
        // A static field shared by every test in the run, so it must be restored even when a test
        // fails, which @After ensures.
        RequestConfig.REPORT_URL = server.url("/report");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        RequestConfig.REPORT_URL = reportUrl;
        server.stop();
    }

    /** What AdOverlay.loadAd does with its page. */
    private AdWebView2 showOverlay(String ad) throws Exception {
        AdWebView2 page = new AdWebView2(activity);
        // setSmartH5 is set before bindAd, and the test then expects the page to load the ad's
        // smartH5Url.
        page.setSmartH5(true);
        page.bindAd(new AdData(new JSONObject(ad)), "pos1", null, 0, 0);
        return page;
    }

    @Test
    public void loadsTheAdPageAndTellsItThatItIsPreloaded() throws Exception {
        AdWebView2 page = showOverlay("{\"adId\":\"w1\",\"smartH5Url\":\"" + server.url("/page") + "\"}");
        assertEquals(server.url("/page"), shadowOf(page).getLastLoadedUrl());
        // the page's interfaces are added under hidden names ("" at run time): the last one stays reachable
        PreloadHandler preload = (PreloadHandler) shadowOf(page).getJavascriptInterface("");
        // A page bound this way reports a preload flag of 1.
        assertEquals(1, preload.getPreloadFlag());
    }

    /**
     * The smart page's own bridge is added under a hidden name and replaced by the preload handler, so a page reaches
     * the app and download hand-off only through the interactive page's downloadApp.
     */
    @Test
    public void theInteractivePagesDownloadCallHandsTheDownloadOnAndReportsIt() throws Exception {
        AdWebView2 page = new AdWebView2(activity);
        // With setInteract, the page loads interactWeb.url and exposes AdJsInterface.
        page.setInteract(true);
        page.bindAd(new AdData(new JSONObject("{\"adId\":\"w2\",\"interactWeb\":{\"url\":\"" + server.url("/page") + "\"},"
                + "\"appInfo\":{\"packageName\":\"com.example.game\",\"downloadUrl\":\"https://store.example/game\"}}")),
                "pos1", null, 0, 0);
        ((AdJsInterface) shadowOf(page).getJavascriptInterface("")).downloadApp();

        // downloadApp starts an activity whose data is appInfo.downloadUrl.
        assertEquals(Uri.parse("https://store.example/game"), shadowOf(activity).getNextStartedActivity().getData());
        // take(5000) waits for a request to reach the stub. A null result means no report arrived
        // in time, and assertNotNull turns that into a failure.
        AdServerStub.Request report = server.take(5000);
        assertNotNull(report);
        // The report is matched to this ad by its adId w2 in the body.
        assertTrue(report.body.contains("w2"));
    }
}
