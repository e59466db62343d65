/*
 * Takes the parsed result untyped, as an Object, whatever the request's result type is.
 */
package com.vivo.mobilead.http;

/** Receives what a request's parser made of the response. */
public interface RequestListener {

    void onResult(Object result);
}
