/*
 * Wraps native AES and RSA routines behind a shared instance that turns bytes, strings, key/value
 * maps, URL queries and JSON text into encrypted packets and back. Encryption draws a fresh
 * 16-byte nonce, encrypts the data natively, RSA-encrypts the AES key natively and serializes
 * everything through CryptoPacket. Decryption checks the packet type, parses header and body with
 * PacketParser, and hands body and nonce to the native decrypt with the caller's key. Encoded
 * output uses the shared URL-safe Base64 flags, and most public methods log failures, rethrow
 * SecBoxCipherException unchanged and wrap any other throwable with code -1000.
 */
package com.vivo.secboxsdk;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.CryptoPacket;
import com.vivo.secboxsdk.protocol.PacketParser;
import com.vivo.secboxsdk.protocol.ProtocolUtils;
import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.utils.DigestUtils;
import com.vivo.secboxsdk.utils.QueryCodec;
import com.vivo.secboxsdk.utils.SecLog;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.crypto.StringDecoder;
import app.crypto.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class SecBoxCipher {
    /**
     * Lazily created by getInstance and then reused for every caller; the class keeps no other
     * per-instance state.
     */
    private static SecBoxCipher secBoxCipher=null;
    /**
     * These flags use the '-' and '_' alphabet with no '=' padding and no line breaks. Every
     * encode and decode in this class uses them, so strings produced here decode only with the
     * same flags, as base64URLSafeDecode does.
     */
    public static final int BASE64_FLAG=Base64.URL_SAFE | Base64.NO_PADDING |Base64.NO_WRAP;
    public static final String TAG = StringDecryptor.decrypt(new byte[]{}, 176);

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static SecBoxCipher getInstance(){
        if(secBoxCipher==null){
           synchronized (SecBoxCipher.class)
           {
               if(secBoxCipher==null){
                   secBoxCipher = new SecBoxCipher();
               }
           }
        }
        return secBoxCipher;
    }

    /**
     * Validates the packet before any native call, with error codes -1 for empty input, -20 for a
     * short packet, missing header or empty key token, -21 for a wrong type and -23 for a missing
     * body.
     */
    private byte[] aesDecryptImpl(byte[] cipher , byte[] aesKey)throws SecBoxCipherException {
        if(DigestUtils.isEmptyBytes(cipher) || DigestUtils.isEmptyBytes(aesKey)){
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 177), -1);
        }
        byte[] typeBytes = new byte[2];
        // The type field occupies offsets 10 and 11, so anything under 12 bytes would make the
        // arraycopy below throw. This check reports it as -20 instead.
        if(cipher.length < 12){
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 183), -20);
        }
        // the two bytes at offset 10 hold the packet type
        System.arraycopy(cipher, 10, typeBytes, 0, 2);
        int packType = ProtocolUtils.bytesToInt(typeBytes);
        // Only type 500 passes. Any other value is echoed into the message between two decoded
        // fragments and raised with code -21.
        if(packType != 500){
            throw new SecBoxCipherException(new StringBuilder(StringDecoder.decode(new byte[]{}, 113)).append(packType)
                    .append(StringDecoder.decode(new byte[]{}, 230)).toString(), -21);
        }
        PacketParser parser = new PacketParser(cipher);
        CryptoHeader header = parser.getHeader();
        if(header == null){
            SecLog.logError(StringDecoder.decode(new byte[]{}, 58), StringDecryptor.decrypt(new byte[]{}, 48));
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 59), -20);
        }
        String keyToken = header.getKeyToken();
        if(TextUtils.isEmpty(keyToken)){
            SecLog.logError(StringDecoder.decode(new byte[]{}, 159), StringDecryptor.decrypt(new byte[]{}, 48));
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 208), -20);
        }
        byte[] body = parser.getBody();
        if(body == null){
            SecLog.logError(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 77));
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 58), -23);
        }
        // Prefix, serial and tag are copied onto the packet, but the native decrypt receives only
        // the cipher body and nonce, together with the aesKey passed in by the caller.
        CryptoPacket packet = new CryptoPacket(keyToken, header.getKeyVersion(), header.getEncryptType(), body, parser.getNonce(), parser.getEncryptedKey());
        packet.setPrefix(parser.getPrefix());
        packet.setSerial(parser.getSerial());
        packet.setTag(parser.getTag());
        return SecBoxNative.aesDecrypt(packet.getCipher(), aesKey, packet.getNonce());
    }

    /**
     * A new 16-byte nonce on each call means the same plaintext and key give different packets.
     * The AES key is RSA-encrypted natively and stored in the packet next to the nonce, with key
     * version 1 and encrypt type 19 written into the header.
     */
    private byte[] aesEncryptImpl(byte[] plain , byte[] aesKey)throws SecBoxCipherException {
        byte[] nonce = generateRandom(16);
        byte[] cipher = SecBoxNative.aesEncrypt(plain, aesKey, nonce);
        byte[] encryptedKey = SecBoxNative.rsaEncrypt(aesKey);
        return new CryptoPacket(StringDecoder.decode(new byte[]{}, 191), 1, 19, cipher, nonce, encryptedKey).toBytes();
    }

    /**
     * Rejects null or empty data with -1 before DigestUtils computes the digest string.
     */
    private String sha256Impl(byte[] data) throws SecBoxCipherException{
        if(DigestUtils.isEmptyBytes(data)){
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 238), -1);
        }
        return DigestUtils.computeDigest(data);
    }
    /**
     * Serializes the map to a query string with QueryCodec, encodes it with the decoded charset
     * name and encrypts it through the public aesEncrypt. The Base64 result is stored under one
     * decoded key. A null or empty result leaves security null, which is returned as is.
     */
    private Map<String,String> toSecurityMapImpl(Map<String ,String> plain, byte[] aesKey) throws SecBoxCipherException{
        if(plain == null || plain.size() == 0){
            // Code -19 marks a null or empty parameter map; the URL and JSON paths use the same
            // code for empty input.
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 153), -19);
        }
        Map<String, String> security = null;
        try {
            byte[] secData = aesEncrypt(QueryCodec.buildQuery(plain).getBytes(StringDecryptor.decrypt(new byte[]{}, 138)), aesKey);
            if(secData != null && secData.length != 0){
                security = new HashMap<String, String>();
                security.put(StringDecoder.decode(new byte[]{}, 47), Base64.encodeToString(secData, BASE64_FLAG));
            }
            return security;
        } catch (UnsupportedEncodingException e) {
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 132) + e.getMessage());
            // An unknown charset name becomes -26 with the original exception kept as the cause.
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        }catch (SecBoxCipherException e) {
            SecLog.logError(StringDecoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 165) + e.getMessage());
            throw e;
        }catch (Throwable e){
            SecLog.logError(StringDecoder.decode(new byte[]{}, 74), StringDecryptor.decrypt(new byte[]{}, 146) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * Splits the URL into a base part and its parameters, encrypts the re-serialized parameters
     * and formats base and ciphertext through a decoded format string.
     */
    private String toSecurityUrlImpl(String oldurl, byte[] aesKey) throws SecBoxCipherException {
        if(TextUtils.isEmpty(oldurl)){
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 31), -1);
        }
        String baseUrl;
        // The TextUtils check repeats the one above and always passes here. split takes its
        // separator as a regular expression, and limit 2 cuts only at the first match: with the
        // separator appearing twice, the base is just the text before the first one.
        if(!TextUtils.isEmpty(oldurl) && oldurl.contains(StringDecoder.decode(new byte[]{}, 181))){
            baseUrl = oldurl.split(StringDecryptor.decrypt(new byte[]{}, 234), 2)[0];
        }else {
            baseUrl = null;
        }
        if(TextUtils.isEmpty(baseUrl)){
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 26), -19);
        }
        // Parameters are parsed from the whole original URL, not from the text after the split.
        Map<String, String> params = QueryCodec.parseQuery(oldurl);
        if(params == null || params.size() == 0){
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 41), -19);
        }
        try {
            String newUrl;
            byte[] secData = aesEncrypt(QueryCodec.buildQuery(params).getBytes(StringDecryptor.decrypt(new byte[]{}, 6)), aesKey);
            if(secData == null || secData.length == 0){
                // An empty encryption result yields an empty string rather than a URL.
                newUrl = "";
            }else {
                newUrl = String.format(StringDecryptor.decrypt(new byte[]{}, 144), baseUrl, Base64.encodeToString(secData, BASE64_FLAG));
            }
            return newUrl;
        } catch (UnsupportedEncodingException e) {
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 181), StringDecryptor.decrypt(new byte[]{}, 68) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        }catch (SecBoxCipherException e) {
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 186) + e.getMessage());
            throw e;
        }catch (Throwable e){
            SecLog.logError(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 245) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    public static String getSdkName()
    {
        return StringDecryptor.decrypt(new byte[]{}, 167);
    }

    public static int getSdkVersion()
    {
        return 1;
    }

    /**
     * Delegates to aesDecryptImpl. Runtime failures from the parser or the native layer surface as
     * -1000 with the cause attached, and validation errors keep their codes.
     */
    public byte[] aesDecrypt(byte[] cipher , byte[] aesKey)throws SecBoxCipherException {
        try {
            return aesDecryptImpl(cipher,aesKey);
        }catch (SecBoxCipherException e){
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 119) + e.getMessage());
            throw e;
        }catch (Throwable e){
            SecLog.logError(StringDecoder.decode(new byte[]{}, 203), StringDecryptor.decrypt(new byte[]{}, 177) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    };

    /**
     * Decodes the Base64 text, decrypts it, and builds the string with the platform default
     * charset, which matches the default-charset getBytes in aesEncryptToString.
     */
    public String aesDecryptFromString(String cipherStr, byte[] aesKey)throws SecBoxCipherException{
        try {
            byte[] cipher = base64URLSafeDecode(cipherStr);
            byte[] plainData = aesDecrypt(cipher, aesKey);
            String plain=new String(plainData);
            return plain;
        }catch (SecBoxCipherException e){
            SecLog.logError(StringDecoder.decode(new byte[]{}, 32), StringDecryptor.decrypt(new byte[]{}, 222) + e.getMessage());
            throw e;
        }catch (Throwable e){
            SecLog.logError(StringDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 93) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    };

    /**
     * The empty-input check sits outside the try, so this -1 exception reaches the caller without
     * being logged here.
     */
    public byte[] aesEncrypt(byte[] plain , byte[] aesKey)throws SecBoxCipherException{

        if(DigestUtils.isEmptyBytes(plain) || DigestUtils.isEmptyBytes(aesKey)){
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 167), -1);
        }
        try{
            byte[] cipher = aesEncryptImpl(plain, aesKey);
            return cipher;
        }catch (SecBoxCipherException e){
            SecLog.logError(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 122) + e.getMessage());
            throw e;
        }catch (Throwable e){
            SecLog.logError(StringDecoder.decode(new byte[]{}, 168), StringDecryptor.decrypt(new byte[]{}, 206) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    };

    /**
     * A null plainStr throws NullPointerException in getBytes, which the Throwable branch reports
     * as -1000.
     */
    public String aesEncryptToString(String plainStr,  byte[] aesKey)throws SecBoxCipherException{
        try{
            byte[] plainBytes=plainStr.getBytes();
            byte[] cipher=aesEncrypt(plainBytes, aesKey);

            return  base64URLSafeEncode(cipher);
        }catch (SecBoxCipherException e){
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 102), StringDecryptor.decrypt(new byte[]{}, 87) + e.getMessage());
            throw e;
        }catch (Throwable e){
            SecLog.logError(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 10) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    };

    /**
     * Malformed input makes Base64.decode throw IllegalArgumentException. The catch turns it into
     * code -17 with a fixed decoded message and no cause.
     */
    public byte[] base64URLSafeDecode(String src)throws SecBoxCipherException {
        try {
            if(DigestUtils.isEmptyString(src)){
                throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 158),-1);
            }
            byte[] result = Base64.decode(src, BASE64_FLAG);
            return result;
        }catch (SecBoxCipherException e){
            SecLog.logError(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 77) + e.getMessage());
            throw e;
        }catch (Throwable e){
            SecLog.logError(StringDecoder.decode(new byte[]{}, 44), StringDecryptor.decrypt(new byte[]{}, 249) + e.getMessage());
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 250), -17);
        }
    };
    /**
     * Null or empty data is rejected with -1 before encoding.
     */
    public String base64URLSafeEncode(byte[] data)throws SecBoxCipherException{
        try {
            if(DigestUtils.isEmptyBytes(data)){
                throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 159),-1);
            }
            String ret = Base64.encodeToString(data, BASE64_FLAG);
            return ret;
        }catch (SecBoxCipherException e){
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 51) + e.getMessage());
            throw e;
        }catch (Throwable e){
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 122), StringDecryptor.decrypt(new byte[]{}, 217) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }

    };
    /**
     * Same as aesDecryptFromString; the input must be URL-safe Base64 of a type-500 packet.
     */
    public String decryptResponse(String cipher, byte[] aesKey)throws SecBoxCipherException{
        return this.aesDecryptFromString(cipher,aesKey);
    }
    /**
     * Sixteen bytes, the same length as the nonce that aesEncryptImpl draws.
     */
    public byte[] generateAdvRandomKey()throws SecBoxCipherException{
        return generateRandom(16);
    }
    /**
     * Zero or negative lengths fail with -2, and the rejected value is appended to the message.
     * Each call creates its own SecureRandom.
     */
    public byte[] generateRandom(int byteLen)throws SecBoxCipherException{
        if(byteLen <= 0 ){
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 104).concat(String.valueOf(byteLen)), -2);
        }
        SecureRandom random = new SecureRandom();
        byte[] randomBytes = new byte[byteLen];
        random.nextBytes(randomBytes);
        return randomBytes;
    };

    /**
     * Adds the standard log-and-wrap handling around sha256Impl, so empty input keeps code -1.
     */
    public String sha256(byte[] data)throws SecBoxCipherException{
        try {
            final String s1 = sha256Impl(data);
            return s1;
        }catch (SecBoxCipherException e){
            SecLog.logError(StringDecoder.decode(new byte[]{}, 211), StringDecryptor.decrypt(new byte[]{}, 255) + e.getMessage());
            throw e;
        }catch (Throwable e){
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 92) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    };
    /**
     * Checks for an empty map here as well, then joins the encrypted map's entries in key-set
     * order. Every entry except the last gets a trailing delimiter after its value. If
     * toSecurityMap returns null, keySet throws and the call is reported as -1000. The joined text
     * is converted with the default charset.
     */
    public byte[] toSecurityBytes(Map<String, String> plain, byte[] aesKey)throws SecBoxCipherException{
        if(plain == null || plain.size() == 0){
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 28), -19);
        }
        try {
            Map<String, String> securityMap = toSecurityMap(plain, aesKey);
            List<String> d = new ArrayList<String>(securityMap.keySet());
            StringBuilder dd = new StringBuilder();
            for (int i=0; i < d.size(); i++){
                String key = d.get(i);
                String val = securityMap.get(key);
                if(i == d.size() -1){
                    dd.append(key).append(StringDecryptor.decrypt(new byte[]{}, 49)).append(val);
                }else {
                    dd.append(key).append(StringDecryptor.decrypt(new byte[]{}, 182)).append(val).append(StringDecryptor.decrypt(new byte[]{}, 50));
                }
            }
            return dd.toString().getBytes();
        }catch (SecBoxCipherException e){
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 166), StringDecryptor.decrypt(new byte[]{}, 73) + e.getMessage());
            throw e;
        }catch (Throwable e){
            SecLog.logError(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 71) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    };

    /**
     * Exposes toSecurityMapImpl, whose single entry holds the Base64 ciphertext.
     */
    public Map<String ,String> toSecurityMap(Map<String ,String> plain, byte[] aesKey) throws SecBoxCipherException{
        return this.toSecurityMapImpl(plain, aesKey);
    }

    /**
     * Exposes toSecurityUrlImpl, which returns an empty string when encryption gives no bytes.
     */
    public String toSecurityUrl(String oldurl, byte[] aesKey) throws SecBoxCipherException{
        return this.toSecurityUrlImpl(oldurl,aesKey);
    }

    /**
     * Encrypts the whole JSON text and renders the single-entry result map as JSON with unsorted
     * keys. Returns null, after logging, when json2SecurityMap yields no map.
     */
    public String toSecurityJson(String json,  byte[] aesKey)throws SecBoxCipherException{
        Map<String,String> security = json2SecurityMap(json, aesKey);
        if(security != null){
            return map2Json(security, false);
        }
        SecLog.logError(StringDecoder.decode(new byte[]{}, 195), StringDecryptor.decrypt(new byte[]{}, 131));
        return null;
    };

    /**
     * Encrypts the raw text without parsing it, so malformed JSON is not detected here. Empty
     * input fails with -19, and the ciphertext goes under one decoded key.
     */
    private Map<String,String> json2SecurityMap(String json , byte[] aesKey)throws SecBoxCipherException{

        if(TextUtils.isEmpty(json)){
            throw new SecBoxCipherException(StringDecryptor.decrypt(new byte[]{}, 158), -19);
        }
        Map<String, String> security = null;
        try {
            byte[] secJson = aesEncrypt(json.getBytes(StringDecryptor.decrypt(new byte[]{}, 100)), aesKey);
            if(secJson != null && secJson.length != 0){
                security = new HashMap<String, String>();
                security.put(StringDecoder.decode(new byte[]{}, 110), Base64.encodeToString(secJson, BASE64_FLAG));
            }
            return security;
        } catch (UnsupportedEncodingException e) {
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 201) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        }catch (SecBoxCipherException e) {
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 105), StringDecryptor.decrypt(new byte[]{}, 87) + e.getMessage());
            throw e;
        }catch (Throwable e){
            SecLog.logError(StringDecryptor.decrypt(new byte[]{}, 139),  StringDecryptor.decrypt(new byte[]{}, 61) + e.getMessage());
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }

    /**
     * With bSorted true, keys are ordered by natural String order before insertion; otherwise
     * HashMap key-set order is used. A JSONException is logged with its cause and the method
     * returns an empty string instead of throwing.
     */
    private String map2Json(Map<String,String> params , boolean bSorted){
        try {
            List<String> d = new ArrayList<String>(params.keySet());
            if (bSorted)
                Collections.sort(d);
            JSONObject jsonObj = new JSONObject();
            for (int i=0; i < d.size(); i++){
                String key = d.get(i);
                jsonObj.put(key, params.get(key));
            }
            return jsonObj.toString();
        } catch (JSONException e) {
            SecLog.logErrorWithCause(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 143)+ e.getMessage(), e);
        }
        return "";
    }

}
