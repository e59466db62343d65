/*
 * An immutable holder of a response body stream and a header map with one value per name. Both are
 * kept as they were passed in.
 */
package com.vivo.mobilead.http;

import java.io.InputStream;
import java.util.Map;

/** A 200 response: its body and its headers (one value each). */
public class HttpResponse {

    public final InputStream content;
    public final Map<String, String> headers;

    public HttpResponse(InputStream content, Map<String, String> headers) {
        this.content = content;
        this.headers = headers;
    }
}
