/*
 * Helpers shared by the translator-screen tests: startTranslateServer runs server.TranslateServer
 * once per JVM on a free loopback port and points translate.host at it, while waitFor and settle
 * idle the main looper in 100 ms steps, either until a condition holds or for a fixed two seconds.
 */
package com.cylerix.translate;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/** Shared by the translator-screen tests: the stand-in translate server and bounded waits. */
final class TranslateTestSupport {
    /**
     * Null until the first start; kept for the rest of the JVM so later calls only reset the
     * property.
     */
    private static String host;

    private TranslateTestSupport() {
    }

    /** Starts server.TranslateServer once on a free loopback port and points translate.host at it. */
    static synchronized void startTranslateServer() throws Exception {
        if (host == null) {
            int port;
            // Binding port 0 yields a free port; the socket is closed before TranslateServer binds
            // it.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            server.TranslateServer.main(new String[]{String.valueOf(port)});
            host = "http://127.0.0.1:" + port;
        }
        // Set on every call because serve() in TranslateScreenTest points the property elsewhere.
        System.setProperty("translate.host", host);
    }

    /** Runs the main looper until the condition holds (at most about 20 s); returns the condition. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Idles before each check, 200 rounds of 100 ms; returns false instead of throwing on
        // timeout.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** Lets background work started by the screen finish (about 2 s). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
