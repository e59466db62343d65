/*
 * Forwards byte payloads and an integer key to StringDecoder through static entry points; only
 * decodeAndDecrypt runs Base64Decoder first, then calls decrypt instead of decode.
 */
package app.crypto

import app.crypto.encoding.Base64Decoder

/**
 * EN: Responsible for decrypting encoded payloads.
 */
object StringDecryptor {

    @JvmStatic
    fun decodeAndDecrypt(src: ByteArray, key: Int): String {
        val bytes = Base64Decoder.decode(src, 0)
        return StringDecoder.decrypt(bytes, key)
    }

    /**
     * decrypt2, decrypt and decode behave identically, each passing both arguments unchanged to
     * StringDecoder.decode.
     */
    @JvmStatic
    fun decrypt2(src: ByteArray, key: Int): String = StringDecoder.decode(src, key)

    @JvmStatic
    fun decrypt(src: ByteArray, key: Int): String = StringDecoder.decode(src, key)

    @JvmStatic
    fun decode(src: ByteArray, key: Int): String = StringDecoder.decode(src, key)
}
