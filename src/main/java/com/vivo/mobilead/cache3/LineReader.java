/*
 * Reads text lines from an InputStream through a fixed byte buffer and accepts only the charset
 * held in IoUtils.charset. pos and end mark the unread bytes in the buffer. readLine returns a
 * line straight from the buffer when its newline is already there; otherwise it collects pieces
 * into a growing byte stream while fill reloads the buffer. readLine and close both lock on the
 * stream, and after close readLine fails with an IOException.
 */
package com.vivo.mobilead.cache3;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

/**
* 一行行的读取
*/
public class LineReader implements Closeable {
    private final Charset charset;
    private final InputStream stream;
    /**
     * Replaces the buffer contents and resets pos to 0. End of input surfaces as EOFException,
     * leaving pos and end as the caller left them.
     */
    private void fill() throws IOException {
        int read = stream.read(buffer, 0, buffer.length);
        if (read == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = read;
    }
    private byte[] buffer;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }
    /**
     * A null stream or charset raises NullPointerException through throw null.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt2(new byte[]{},18));
        }
        if (!charset.equals(IoUtils.charset)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt2(new byte[]{},18));
        }
        this.stream = in;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }
    /**
     * Index of the next unread byte. pos and end both start at 0, so the first readLine call
     * triggers a fill.
     */
    private int pos;

    private int end;

    /**
     * True only after a refill inside readLine hit end of input, because end is set to -1 just
     * before each of those fills.
     */
    public boolean isEndOfStream() {
        return end == -1;
    }

    /**
     * 读取下一行
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException(StringDecoder.decode(new byte[]{},114));
            }

            if (pos >= end) {
                fill();
            }

            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    // A '\r' directly before the '\n' is dropped, so "ab\r\n" yields "ab". The i
                    // != pos test keeps the check inside the current line.
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // The toString override strips a trailing '\r', which covers a "\r\n" split across two
            // buffer fills.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            // If input ends before a newline arrives, fill throws EOFException and the partial
            // line collected so far is not returned.
            while (true) {
                out.write(buffer, pos, end - pos);
                end = -1;
                fill();

                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        // buffer is set to null on the first close, so later calls do not close the stream again.
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }
}
