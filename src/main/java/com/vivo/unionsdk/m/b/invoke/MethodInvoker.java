/*
 * Holds a reflective method and its arguments and applies them to a target later. A failure is
 * logged and, unless the method has one particular name, passed to the proxy client's onCrash.
 */
package com.vivo.unionsdk.m.b.invoke;

import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class MethodInvoker {

    private Method method;
    private Object[] args;

    public MethodInvoker(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object object) {
        try {
            // Any Throwable lands in the catch below, including the InvocationTargetException that
            // wraps an exception thrown by the method.
            method.invoke(object, args);
            LOG.d(StringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 12) + method.getName());
        } catch (Throwable t) {
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 141) + method.getName());
            if (!StringDecoder.decode(new byte[]{}, 186).equals(method.getName())) {
                SdkManager.getInstance().getProxyClient().onCrash(t);
            }
        }
    }
}
