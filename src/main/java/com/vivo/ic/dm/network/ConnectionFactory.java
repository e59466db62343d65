/*
 * Opens URL connections for the downloader and puts each of the caller's headers on the connection
 * as a request property.
 */
package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/** Opens the downloader's connections, with the given request headers. */
public class ConnectionFactory {

    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    /** networkType names the caller's network (1 primary, 2 secondary); this host has one network. */
    public URLConnection createConnection(URL url, Map<String, String> headers, int networkType) throws IOException {
        // openConnection does not connect yet, so request properties can still be set on the
        // result.
        URLConnection connection = url.openConnection();
        // A null map adds no headers; with duplicate keys in a map this cannot happen, and each
        // setRequestProperty replaces any earlier value for that key.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return connection;
    }
}
