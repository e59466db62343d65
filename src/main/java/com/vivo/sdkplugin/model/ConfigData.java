/*
 * A holder filled field by field through its setters. Every field keeps the Java default, 0 or
 * null, until its setter runs, so an answer that lacks a value reads as zero or null.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.http.ParsedData;

/** A plugin configuration answer: code, message, type, page url and title, status and timeout. */
public class ConfigData extends ParsedData {
    private int code;
    private String message;
    private int type;
    private String url;
    private String title;
    private int status;
    private int timeout;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
