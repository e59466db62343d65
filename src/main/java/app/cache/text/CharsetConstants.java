/*
 * Exposes UTF-8 under two field names that refer to the same Charset.
 */
package app.cache.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CharsetConstants {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    public static final Charset charset = UTF_8;
}
