/*
 * Receives the id string on success, or the exception that stopped the request.
 */
package com.vivo.mobilead.log;

/** The answer to an OAID request. */
public interface IdCallback {
    void onSuccess(String idsInfo);

    void onFailure(Exception e);
}
