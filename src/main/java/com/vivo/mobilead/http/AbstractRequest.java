/*
 * Base for typed requests: a subclass turns an HttpResponse into T in parse and supplies its
 * parameters in getParams, while this class keeps the fixed type and URL and two status flags.
 * deliver hands a parsed result to the listener, if one is set.
 */
package com.vivo.mobilead.http;

import java.util.Map;

import app.crypto.StringDecoder;

/**
 * 用于对返回的数据进行解析
 */
public abstract class AbstractRequest<T> extends AbstractRequest2 {


    private final int type;
    private final String url;
    /**
     * Both flags are volatile so that a value set through setCanceled or setFinished on one thread
     * is seen by isCanceled or isFinished on another without locking.
     */
    private volatile boolean canceled = false;
    private volatile boolean finished = false;
    public RequestListener listener;

    public AbstractRequest(int type, String url, RequestListener listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    /**
     * 解析响应
     */
    public abstract T parse(HttpResponse response) throws RequestException;


    public void deliver(T response) {
        if (listener != null)
            listener.onResult(response);
    }

    /**
     * 获取请求参数
     */
    public abstract Map<String, String> getParams();

    public String getPath() {
        return StringDecoder.decode(new byte[]{}, 217);
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public int getType() {
        return type;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
