/*
 * decrypt delegates to SecurityUtils.decrypt, while deriveKey and decryptFile throw directly; no
 * argument is read by any of them.
 */
package app.download;

import java.io.File;
import java.security.InvalidKeyException;

/**
 * Same hidden-string decoder as SecurityUtils, plus the file decoder of the downloaded databases.
 * Neither key is part of this project, so every member throws and the callers' error paths run.
 */
public class StringCipher {

    public static String decrypt(String ivAndCiphertext) throws InvalidKeyException {
        return SecurityUtils.decrypt(ivAndCiphertext);
    }

    /**
     * packageName is not read, because the exception is thrown before any work is done.
     */
    public static String deriveKey(String packageName) throws InvalidKeyException {
        throw new InvalidKeyException("No file key");
    }

    /**
     * Nothing is written to outputPath, since the method throws before it touches input or
     * outputPath.
     */
    public static void decryptFile(File input, String outputPath, String password, Object options) throws InvalidKeyException {
        throw new InvalidKeyException("No file key");
    }
}
