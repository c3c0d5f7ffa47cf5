// Stand-in for ML Kit (com.google.mlkit:common, not served here): the error ML Kit tasks fail
// with. The codes have ML Kit's own values.
package com.google.mlkit.common;

public class MlKitException extends Exception {
    public static final int INVALID_ARGUMENT = 3;
    public static final int INTERNAL = 13;
    public static final int UNAVAILABLE = 14;

    private final int code;

    public MlKitException(String message, int code) {
        super(message);
        this.code = code;
    }

    public MlKitException(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
