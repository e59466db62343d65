/*
 * Builds one ad request when constructed and sends it when run as a Callable, for example by an
 * executor. The constructor puts the request body and a timestamp into a parameter map and wraps
 * that map in a SecureRequest whose response AdInfoParser parses. call then runs it through
 * HttpRequest and reports the outcome to the optional callback.
 */
package com.vivo.mobilead.http;

import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.RequestConfig;
import com.vivo.mobilead.parser.AdInfoParser;
import com.vivo.mobilead.util.SystemUtil;

import java.util.HashMap;
import java.util.concurrent.Callable;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class AdRequestTask implements Callable<AdResponse> {

    private ResultCallback listener;
    private SecureRequest request;

    public AdRequestTask(String requestBody, ResultCallback callback) {
        this.listener = callback;
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 34), requestBody);
        String timeStamp = String.valueOf(SystemUtil.getTimestamp());
        params.put(StringDecoder.decode(new byte[]{}, 138), timeStamp);
        // The timestamp is read here, so it records when the task was built, not when call runs.
        request = new SecureRequest(2, RequestConfig.REQUEST_URL, params, null, new AdInfoParser());
    }

    @Override
    public AdResponse call() throws Exception {
        HttpRequest httpRequest = new HttpRequest(request);
        try {
            AdResponse response = (AdResponse) httpRequest.execute();
            if (this.listener != null) {
                this.listener.onSuccess(response);
            }
            return response;
        } catch (RequestException e) {
            if (this.listener != null) {
                this.listener.onFailure(e.getErrorCode(), e.getErrorMessage());
            }
        }
        return null;
    }
}
