/*
 * Stateless static helpers for MD5 hex digests and single-line Base64; no call depends on an
 * earlier one.
 */
package app.download;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest and Base64 helpers, and the decoder of the hidden "iv;ciphertext" strings. The key of
 * those strings is not part of this project, so decrypt never yields a value: it throws, and each
 * caller's own error path runs (no download from a hidden address happens).
 */
public class SecurityUtils {

    /** Lower-case hex MD5 of the UTF-8 text (the Baidu API "sign" and the purchase-flag checksums). */
    public static String hash(String text) throws NoSuchAlgorithmException {
        // MD5 yields 16 bytes, which become 32 hex characters.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // & 0xff turns a signed byte such as -1 into 255, so it prints as "ff"; %02x pads
            // small values, so 10 prints as "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on one line, with no line breaks and no trailing newline.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Throws IllegalArgumentException for text that is not Base64. */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /**
     * Every input, including null, ends in the same InvalidKeyException; the argument is never
     * read.
     */
    public static String decrypt(String ivAndCiphertext) throws InvalidKeyException {
        throw new InvalidKeyException("No key for hidden strings");
    }
}
