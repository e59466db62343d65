/*
 * Checks whether the current network really reaches the internet by requesting a check URL and
 * judging the HTTP reply, then caches that verdict together with an identifier of the network it
 * was taken on. Two lazily created instances differ only by the type they carry: type 1 probes
 * only over a connected Wi-Fi connection, while type 2 probes whatever the connection. checkAsync
 * sets the state to running and runs the probe, on a worker thread when called from the main
 * looper and inline otherwise. Under mLock it then stores success or failure, records the Wi-Fi
 * SSID or SIM operator digits, and wakes waiters. isNetworkAvailable starts such a check, waits up
 * to five seconds and reports the stored verdict, while redirects are followed by unwinding with
 * RedirectException and reconnecting to the URL kept in a RedirectState.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class NetworkProbe {
    public static final String PROBE_TAG;
    /**
     * Lifecycle of a probe: NONE until the first check, RUNNING while one is in flight, then
     * FAILED or SUCCESS; checkOnce starts a check only from NONE, and checkAsync refuses to start
     * a second one while RUNNING.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCESS = 3;
    /**
     * Used for both the connect timeout and the read timeout of every probe connection.
     */
    private static final int TIMEOUT_MS = 6000;
    /**
     * Compared against the attempts counter in probeWithRedirects, which also counts redirects, so
     * after two redirects a single timeout already reaches the limit of 3 and ends the probe.
     */
    private static final int MAX_RETRIES = 3;
    /**
     * Only the first six characters of the SIM operator string are scanned for digits.
     */
    private static final int RESERVED_LIMIT = 6;
    /**
     * sPrimary carries type 1 and sSecondary type 2; each is created on first use under the class
     * lock.
     */
    private static NetworkProbe sPrimary;
    private static NetworkProbe sSecondary;
    private static final String PROBE_KEY;
    private static final String DEFAULT_PROBE_URL;
    /**
     * Regular expressions matched case-insensitively against a 200 reply body; the first one found
     * anywhere in the body makes the probe succeed.
     */
    private static final String[] PORTAL_PATTERNS;
    /**
     * Once a probe has followed this many redirects, handleRedirect stops following them and the
     * reply counts as failure.
     */
    public static final int MAX_REDIRECTS = 7;
    public static final int STATE_IDLE = 0;
    /**
     * Monitor that waiters in isNetworkAvailable block on and that the probe runnable notifies
     * after storing its verdict.
     */
    private final Object mLock = new Object();
    /**
     * Null means not yet resolved, so runProbe fills it from configuration; an empty string makes
     * every later probe fail at once.
     */
    public String checkUrl = null;
    private int mType;
    /**
     * Volatile because it is written on the worker thread and read without the lock in checkOnce,
     * checkAsync and the return of isNetworkAvailable.
     */
    private volatile int mState = STATE_NONE;
    /**
     * Identifier of the network on which the last finished check ran; isNetworkAvailable compares
     * it with the current one to decide whether a failure can be reused.
     */
    private String mNetworkName = null;

    static {
        byte[] pt0 = {};
        PROBE_TAG = StringDecoder.decode(pt0, 119);

        byte[] pt1 = {};
        PROBE_KEY = StringDecoder.decode(pt1, 94);

        byte[] pt2 = {};
        DEFAULT_PROBE_URL = StringDecryptor.decrypt2(pt2, 58);

        PORTAL_PATTERNS = new String[]{};
    }

    /**
     * Presets checkUrl only when the system property read here differs from a fixed value;
     * otherwise checkUrl stays null and runProbe takes the URL from configuration.
     */
    private NetworkProbe(int type) {
        this.mType = type;
        byte[] pt0 = {};
        byte[] pt1 = {};
        byte[] pt2 = {};
        if (!getSystemProperty(StringDecryptor.decrypt2(pt0, 98), StringDecryptor.decrypt2(pt1, 246)).equals(StringDecryptor.decrypt2(pt2, 213))) {
            byte[] pt3 = {};
            this.checkUrl = StringDecoder.decode(pt3, 52);
        }
    }

    /**
     * These static accessors give the anonymous Runnable in checkAsync access to private state;
     * each setter returns the value it assigned.
     */
    public static int getType(NetworkProbe networkProbe) {
        return networkProbe.mType;
    }

    public static Object getLock(NetworkProbe networkProbe) {
        return networkProbe.mLock;
    }

    public static int setState(NetworkProbe networkProbe, int i) {
        networkProbe.mState = i;
        return i;
    }

    public static String getNetworkName(NetworkProbe networkProbe) {
        return networkProbe.mNetworkName;
    }

    public static int getState(NetworkProbe networkProbe) {
        return networkProbe.mState;
    }

    public static String setNetworkName(NetworkProbe networkProbe, String str) {
        networkProbe.mNetworkName = str;
        return str;
    }

    /**
     * Starts a check only if none has ever run; after the first check finishes, the state never
     * returns to NONE, so later calls do nothing.
     */
    public void checkOnce(Context mContext) {
        if (this.mState == 0) {
            checkAsync(mContext);
        }
    }

    public boolean isNetworkAvailable(Context mContext) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String networkId = this.getNetworkIdentifier(mContext);
        // A stored failure is reused only while the network identifier is unchanged; a stored
        // success is always re-checked. For example, after a failure on SSID A this returns false
        // at once, but on SSID B it probes again.
        if (this.mNetworkName == null || !this.mNetworkName.equals(networkId) || this.mState != STATE_FAILED) {
            this.checkAsync(mContext);
            // Testing the state under the lock avoids a lost wakeup: the runnable sets the final
            // state and calls notifyAll under the same lock, so a probe that already finished is
            // seen here and no wait happens.
            synchronized (this.mLock) {
                if (this.mState != STATE_FAILED && this.mState != STATE_SUCCESS) {
                    try {
                        // The wait is capped at five seconds, shorter than one connection can take
                        // with its six-second timeouts, so this may return false while a probe is
                        // still running; an interrupt also ends the wait and falls through to the
                        // state test.
                        this.mLock.wait(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return this.mState == STATE_SUCCESS;
    }

    public static boolean tryCheck(NetworkProbe networkProbe, Context mContext, int n) {
        return networkProbe.runProbe(mContext, n);
    }

    /**
     * Instance of type 1, which probes only over a connected Wi-Fi connection.
     */
    public static NetworkProbe getInstance() {
        if (sPrimary == null) {
            synchronized (NetworkProbe.class) {
                if (sPrimary == null) {
                    sPrimary = new NetworkProbe(1);
                }
            }
        }
        return sPrimary;
    }

    /**
     * Returns null for a null context or an unexpected failure, and "0" when the telephony service
     * is missing or the operator string is shorter than five characters; otherwise the leading
     * digits within the first six characters.
     */
    private String getSimOperatorCode(Context mContext) {
        if (mContext == null) {
            return null;
        }
        try {
            byte[] serviceName = {};
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(StringDecoder.decode(serviceName, 229));
            if (telephonyManager == null) {
                return String.valueOf(0);
            }
            String simOperator = telephonyManager.getSimOperator();
            if (simOperator != null && simOperator.length() >= 5) {
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    int length;
                    int n = length = simOperator.length();
                    // Example: "4600123" is cut to its first six characters and yields "460012";
                    // "ab4600" skips "ab" and yields "4600".
                    if (length > RESERVED_LIMIT) {
                        n = RESERVED_LIMIT;
                    }
                    length = 0;
                    // Collect the leading run of digits, skipping any non-digits before it
                    while (length < n) {
                        if (!Character.isDigit(simOperator.charAt(length))) {
                            if (stringBuilder.length() > 0) break;
                        } else {
                            stringBuilder.append(simOperator.charAt(length));
                        }
                        ++length;
                    }
                    return stringBuilder.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return String.valueOf(0);
                }
            }
            return String.valueOf(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives the SSID only when the active network is of Wi-Fi type, and null in every other case,
     * including any exception.
     */
    private String getWifiSsid(Context mContext) {
        if (mContext == null) {
            return null;
        }
        try {
            byte[] pt0 = {};
            byte[] pt1 = {};
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(StringDecoder.decode(pt0, 152));
            if (connectivityManager == null) {
                return null;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                    WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(StringDecoder.decode(pt1, 28));
                    if (wifiManager == null) {
                        return null;
                    }
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    if (connectionInfo == null) {
                        return null;
                    }
                    return connectionInfo.getSSID();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    public static String resolveNetworkIdentifier(NetworkProbe networkProbe, Context mContext) {
        return networkProbe.getNetworkIdentifier(mContext);
    }

    /**
     * Instance of type 2, which runProbe sends straight to the request without checking the active
     * network type.
     */
    public static NetworkProbe getSecondaryInstance() {
        if (sSecondary == null) {
            synchronized (NetworkProbe.class) {
                if (sSecondary == null) {
                    sSecondary = new NetworkProbe(2);
                }
            }
        }
        return sSecondary;
    }

    /**
     * The SSID wins when present; otherwise the SIM operator code is used, which can be "0" or
     * null, so such values are also stored and compared as identifiers.
     */
    private String getNetworkIdentifier(Context mContext) {
        String ssid = this.getWifiSsid(mContext);
        return (!TextUtils.isEmpty(ssid)) ? ssid : this.getSimOperatorCode(mContext);
    }

    /**
     * The n passed here is the instance type, which picks both the probe path below and the
     * connection layer used by openConnection.
     */
    private boolean runProbe(Context mContext, int n) {
        if (this.checkUrl == null) {
            byte[] pt0 = {};
            byte[] pt1 = {};
            byte[] pt2 = {};
            String value = ConfigManager.getInstance().getValue(StringDecryptor.decrypt2(pt0, 39), null);
            // A missing config value is cached as an empty string, so configuration is not read
            // again and every later probe fails at once.
            if (value == null) {
                this.checkUrl = "";
            } else {
                this.checkUrl = StringDecoder.decode(pt1, 146) + value + StringDecoder.decode(pt2, 33);
            }
        }
        if (TextUtils.isEmpty(this.checkUrl)) {
            return false;
        }
        // Type 2 probes without looking at the active network.
        if (n == 2) {
            return this.probeWithRedirects(n);
        }
        byte[] pt0 = {};
        NetworkInfo networkInfo = ((ConnectivityManager) mContext.getSystemService(StringDecoder.decode(pt0, 248))).getActiveNetworkInfo();
        // Type 0 is ConnectivityManager.TYPE_MOBILE: type 1 never probes over mobile data, and
        // also fails when there is no active network or the Wi-Fi connection is not yet CONNECTED.
        if (networkInfo != null && networkInfo.getType() == 0) {
            return false;
        }
        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED && networkInfo.getType() == 1) {
            return this.probeWithRedirects(n);
        }
        return false;
    }

    /**
     * Calls, by reflection, a static method taking one String on a class looked up by name; any
     * throwable, or a null or empty result, yields defaultValue.
     */
    private static String getSystemProperty(String property, String defaultValue) {
        String systemProperty = defaultValue;
        try {
            byte[] pt0 = {};
            byte[] pt1 = {};
            Class<?> clazz = Class.forName(StringDecoder.decode(pt0, 250));
            Method method = clazz.getMethod(StringDecoder.decode(pt1, 82), new Class[]{String.class});
            Object[] objArr = new Object[]{property};
            systemProperty = (String) method.invoke(null, objArr);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (systemProperty == null || systemProperty.length() == 0) {
            return defaultValue;
        }
        return systemProperty;
    }

    /**
     * Each pass opens a fresh connection to state.currentUrl, and the attempts counter is shared
     * by redirects and timeouts, with at most ten passes in all. An IOException from
     * openConnection, such as a malformed URL, escapes to the outer catch and leaves success
     * false.
     */
    private boolean probeWithRedirects(int type) {
        boolean success = false;
        RedirectState state = new RedirectState();
        state.currentUrl = state.originalUrl = this.checkUrl;
        HttpURLConnection conn = null;
        int attempts = STATE_NONE;
        boolean done = false;
        boolean result = false;
        try {
            // Follows redirects and retries timed-out attempts until a response is read
            while (!done && attempts < 10) {
                try {
                    conn = this.openConnection(state.currentUrl, type);
                    if (conn == null) {
                        // Returns before the final log line when the factory gives no connection.
                        return false;
                    }
                    result = this.readProbeResponse(state, conn);
                    done = true;
                } catch (RedirectException e) {
                    String tag = StringDecoder.decode(new byte[]{}, 157);
                    VLog.i(tag, StringDecoder.decode(new byte[]{}, 158) + attempts);
                    ++attempts;
                } catch (SocketTimeoutException e) {
                    String tag = StringDecoder.decode(new byte[]{}, 245);
                    VLog.i(tag, StringDecryptor.decrypt2(new byte[]{}, 152) + attempts);
                    if (++attempts >= MAX_RETRIES) {
                        done = true;
                        result = false;
                    }
                } finally {
                    // Each connection is disconnected after its pass, including one left by a
                    // redirect, before the loop reconnects.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
            success = result;
        } catch (Exception e) {
            String message = StringDecoder.decode(new byte[]{}, 160) + e;
            VLog.i(StringDecoder.decode(new byte[]{}, 40), message);
            e.printStackTrace();
        }
        String message = StringDecryptor.decrypt2(new byte[]{}, 228) + success
                + StringDecoder.decode(new byte[]{}, 42) + mType;
        VLog.i(StringDecryptor.decrypt2(new byte[]{}, 220), message);
        return success;
    }

    /**
     * layerType is passed to the connection factory unchanged; two fixed request headers are set
     * on every probe connection.
     */
    private HttpURLConnection openConnection(String connectionUrl, int layerType) throws IOException {
        URL url = new URL(connectionUrl);
        ConnectionFactory connectionFactory = ConnectionFactory.getInstance();
        HttpURLConnection connection = (HttpURLConnection) connectionFactory.createConnection(url, null, layerType);
        if (connection == null) {
            return null;
        } else {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty(StringDecryptor.decrypt2(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 139));
            connection.setRequestProperty(StringDecryptor.decrypt2(new byte[]{}, 216), StringDecryptor.decrypt2(new byte[]{}, 95));
            connection.setDoOutput(true);
            connection.setDoInput(true);
            return connection;
        }
    }

    /**
     * Succeeds on a 204 reply, or on a 200 reply whose body matches a portal pattern; a 200 whose
     * body matches none fails. A 301, 302, 303 or 307 goes to handleRedirect, which may throw
     * RedirectException to the caller, and any other code fails.
     */
    private boolean readProbeResponse(RedirectState state, HttpURLConnection connection) throws RedirectException {
        boolean success = true;
        InputStream stream = null;
        BufferedReader reader = null;
        try {
            int responseCode = connection.getResponseCode();
            VLog.d(StringDecryptor.decrypt2(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 101) + responseCode);
            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT || responseCode == HttpURLConnection.HTTP_OK) {
                stream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stream, StringDecryptor.decrypt2(new byte[]{}, 242)));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                String body = builder.toString();
                VLog.d(StringDecoder.decode(new byte[]{}, 141), StringDecryptor.decrypt2(new byte[]{}, 117) + body);
                boolean matched = false;
                if (!TextUtils.isEmpty(body)) {
                    for (String pattern : PORTAL_PATTERNS) {
                        Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(body);
                        if (matcher.find()) {
                            VLog.d(StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 191) + matcher.group());
                            matched = true;
                            break;
                        }
                    }
                }
                // Example: a 204 with an empty body gives true, and a 200 whose body matches no
                // pattern gives false.
                success = matched || responseCode == HttpURLConnection.HTTP_NO_CONTENT;
            } else {
                if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307) {
                    handleRedirect(state, connection, responseCode);
                }
                success = false;
            }
        } catch (SSLPeerUnverifiedException e) {
            VLog.i(StringDecryptor.decrypt2(new byte[]{}, 19), StringDecryptor.decrypt2(new byte[]{}, 178) + e);
            success = false;
        } catch (IOException e) {
            VLog.i(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 60) + e);
            e.printStackTrace();
            success = false;
        } finally {
            // Runs on every exit, including the RedirectException thrown by handleRedirect, so the
            // reply streams are closed before the caller reconnects.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Leaves without throwing when the redirect limit is reached, when the reply has no location
     * header or when that header cannot be parsed; readProbeResponse then returns false and the
     * probe ends.
     */
    private void handleRedirect(RedirectState state, HttpURLConnection connection, int n) throws RedirectException {
        StringBuilder stringBuilder = new StringBuilder(StringDecryptor.decrypt2(new byte[]{}, 104));
        stringBuilder.append(n);
        VLog.i(StringDecoder.decode(new byte[]{}, 96), stringBuilder.toString());
        if (state.redirectCount >= MAX_REDIRECTS) {
            return;
        }
        String header = connection.getHeaderField(StringDecoder.decode(new byte[]{}, 93));
        if (TextUtils.isEmpty(header)) {
            return;
        }
        stringBuilder = new StringBuilder(StringDecoder.decode(new byte[]{}, 239));
        stringBuilder.append(header);
        VLog.d(StringDecryptor.decrypt2(new byte[]{}, 81), stringBuilder.toString());
        String redirectUrl;
        try {
            // The header is resolved against the first URL, not the current one, so a relative
            // location in a chain of redirects is taken relative to the original request.
            redirectUrl = new URI(state.originalUrl).resolve(new URI(header)).toString();
        } catch (URISyntaxException uRISyntaxException) {
            StringBuilder stringBuilder2 = new StringBuilder(StringDecryptor.decrypt2(new byte[]{}, 74));
            stringBuilder2.append(header).append(StringDecryptor.decrypt2(new byte[]{}, 115)).append(state.originalUrl);
            VLog.d(StringDecoder.decode(new byte[]{}, 73), stringBuilder2.toString());
            return;
        }
        ++state.redirectCount;
        state.currentUrl = redirectUrl;
        // The count and next URL are updated before throwing, so the loop in probeWithRedirects
        // reconnects to the new URL on its next pass.
        throw new RedirectException();
    }

    /**
     * Does nothing before DownloadManager is initialised, which leaves the state unchanged, so
     * isNetworkAvailable cannot reach this through its own early return.
     */
    public void checkAsync(final Context mContext) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        if (this.mState == STATE_RUNNING) {
            StringBuilder stringBuilder = new StringBuilder(StringDecryptor.decrypt2(new byte[]{}, 224));
            stringBuilder.append(this.mType);
            VLog.i(StringDecryptor.decrypt2(new byte[]{}, 108), stringBuilder.toString());
            return;
        }
        // Set before the work is posted so that a caller of isNetworkAvailable sees an unfinished
        // state and waits on the lock.
        this.mState = STATE_RUNNING;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean result = NetworkProbe.tryCheck(NetworkProbe.this, mContext, NetworkProbe.getType(NetworkProbe.this));
                // The state and the network identifier are both stored before notifyAll, so a
                // woken waiter sees a complete result.
                synchronized (NetworkProbe.getLock(NetworkProbe.this)) {
                    int n = result ? STATE_SUCCESS : STATE_FAILED;
                    NetworkProbe.setState(NetworkProbe.this, n);
                    NetworkProbe.setNetworkName(NetworkProbe.this, NetworkProbe.resolveNetworkIdentifier(NetworkProbe.this, mContext));
                    byte[] pt0 = {};
                    byte[] pt1 = {};
                    String tag = StringDecoder.decode(pt0, 16);
                    StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode(pt1, 145));
                    stringBuilder.append(NetworkProbe.getNetworkName(NetworkProbe.this)).append(StringDecoder.decode(new byte[]{}, 131)).append(NetworkProbe.getState(NetworkProbe.this));
                    VLog.i(tag, stringBuilder.toString());
                    NetworkProbe.getLock(NetworkProbe.this).notifyAll();
                }
            }
        };
        // Android does not allow network I/O on the main thread, so from there the probe is posted
        // to a worker; any other thread runs it inline and blocks until it finishes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post2(runnable, StringDecryptor.decrypt2(new byte[]{}, 110));
        } else {
            runnable.run();
        }
    }

    /**
     * Used only to unwind from handleRedirect to the loop in probeWithRedirects; the private
     * constructor keeps its creation within this class.
     */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    /**
     * Holds redirect state for one probe: originalUrl stays fixed as the base for resolving
     * locations, currentUrl is where the next pass connects, and redirectCount is checked against
     * MAX_REDIRECTS.
     */
    public static class RedirectState {
        public int redirectCount;
        public String originalUrl;
        public String currentUrl;

        private RedirectState() {
        }
    }

}
