package com.vivo.ic.webview;

/** The JSON reader under the name the web view's code uses. */
public class JsonParserUtil extends com.vivo.ic.jsonparser.JsonParserUtil {
}
