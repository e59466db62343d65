/*
 * Tests the SecBoxCipher singleton, which wraps an AES-encrypted body in a CryptoPacket byte
 * packet and unwraps it again. serverPacket builds a packet straight from CryptoPacket and
 * SecBoxNative, which the cipher's decrypt accepts. errorOf turns each refused call into the code
 * of its SecBoxCipherException. The tests compare these negative codes for empty, short, retyped,
 * truncated and wrongly keyed packets, and for the map, JSON and URL forms.
 */
package com.vivo.secboxsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CryptoPacket;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecBoxCipherTest {
    private final SecBoxCipher cipher = SecBoxCipher.getInstance();
    /**
     * Sixteen bytes, so AES-128.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
    private static final byte[] BODY = "{\"order\":\"42\"}".getBytes(StandardCharsets.UTF_8);

    /** A packet as the server sends it: with its key token. */
    private static byte[] serverPacket(byte[] key) throws SecBoxCipherException {
        // The same nonce array is used for the encryption and carried inside the packet, so the
        // decrypting side can read it back.
        byte[] nonce = new byte[16];
        return new CryptoPacket("token-1", 1, 19, SecBoxNative.aesEncrypt(BODY, key, nonce), nonce, new byte[0]).toBytes();
    }

    /**
     * Returns the error code of the SecBoxCipherException the call throws. A call that returns
     * normally fails the test, and the trailing return 0 only satisfies the compiler.
     */
    private static int errorOf(ThrowingCall call) {
        try {
            call.run();
        } catch (SecBoxCipherException e) {
            return e.getErrorCode();
        }
        fail("no SecBoxCipherException");
        return 0;
    }

    /**
     * Runnable cannot throw the checked SecBoxCipherException, hence this interface.
     */
    private interface ThrowingCall {
        void run() throws SecBoxCipherException;
    }

    /** Encrypt makes a type-500 packet that its nonce opens; the cipher's own decrypt stops at the hidden key token (""). */
    @Test
    public void encryptThenDecryptStopsAtHiddenKeyToken() throws Exception {
        byte[] packet = cipher.aesEncrypt(BODY, KEY);
        // Bytes 10 and 11 hold the packet type as a big-endian 16-bit value. 500 is 0x01F4, so
        // byte 10 is 0x01 and byte 11 is 0xF4.
        assertEquals(500, ((packet[10] & 0xff) << 8) | (packet[11] & 0xff));
        assertEquals(-20, errorOf(() -> cipher.aesDecrypt(packet, KEY)));
    }

    /** A server's packet (key token given) decrypts, also from its base64 text. */
    @Test
    public void decryptsServerPacket() throws Exception {
        byte[] packet = serverPacket(KEY);
        assertArrayEquals(BODY, cipher.aesDecrypt(packet, KEY));
        // The URL-safe base64 text of the same packet also decrypts, this time to the JSON body as
        // a String.
        assertEquals(new String(BODY, StandardCharsets.UTF_8), cipher.decryptResponse(cipher.base64URLSafeEncode(packet), KEY));
    }

    /** The map, URL and JSON forms stop at hidden charset names and separators. */
    @Test
    public void securityFormsStopAtHiddenStrings() {
        assertEquals(-26, errorOf(() -> cipher.toSecurityMap(Collections.singletonMap("a", "1"), KEY)));
        assertEquals(-26, errorOf(() -> cipher.toSecurityJson("{\"a\":1}", KEY)));
        assertEquals(-19, errorOf(() -> cipher.toSecurityUrl("http://127.0.0.1/p?a=1", KEY)));
    }

    @Test
    public void badPacketsAreRefused() throws Exception {
        byte[] packet = serverPacket(KEY);
        // An empty input and an 11-byte input are refused with different codes, -1 and -20.
        assertEquals(-1, errorOf(() -> cipher.aesDecrypt(new byte[0], KEY)));
        assertEquals(-20, errorOf(() -> cipher.aesDecrypt(new byte[11], KEY)));
        byte[] wrongType = packet.clone();
        // Incrementing byte 11 changes the type's low byte, so the type no longer matches and
        // decrypt answers -21.
        wrongType[11]++;
        assertEquals(-21, errorOf(() -> cipher.aesDecrypt(wrongType, KEY)));
        // Dropping the last three bytes of an otherwise valid packet gives -23.
        byte[] truncated = java.util.Arrays.copyOf(packet, packet.length - 3);
        assertEquals(-23, errorOf(() -> cipher.aesDecrypt(truncated, KEY)));
    }

    @Test
    public void wrongKeyIsRefused() throws Exception {
        byte[] packet = serverPacket(KEY);
        // The same packet under a different 16-byte key fails with -25 rather than returning wrong
        // bytes.
        assertEquals(-25, errorOf(() -> cipher.aesDecrypt(packet, "fedcba9876543210".getBytes(StandardCharsets.UTF_8))));
    }
}
