/*
 * Keeps a fixed set of ad and tracker domains and decides whether a host falls under one of them.
 * It tests the whole host first and then each shorter suffix that follows a dot.
 */
package app.download;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Ad and tracker hosts that the dictionary WebViews answer with an empty body.
 */
public class AdBlocker {
    /**
     * Entries are lower-case domains; isAdHost lower-cases the host before looking it up, so the
     * caller's letter case never affects a match.
     */
    public static final Set<String> AD_HOSTS = new HashSet<>(Arrays.asList(
            "doubleclick.net",
            "googlesyndication.com",
            "googleadservices.com",
            "google-analytics.com",
            "googletagmanager.com",
            "googletagservices.com",
            "adservice.google.com",
            "amazon-adsystem.com",
            "adnxs.com",
            "criteo.com",
            "criteo.net",
            "taboola.com",
            "outbrain.com",
            "pubmatic.com",
            "rubiconproject.com",
            "openx.net",
            "casalemedia.com",
            "scorecardresearch.com",
            "quantserve.com",
            "moatads.com",
            "adsrvr.org",
            "advertising.com",
            "smartadserver.com",
            "yieldmo.com"));

    /**
     * True when the host or one of its parent domains is in the list: "ad.doubleclick.net" is
     * blocked through "doubleclick.net".
     */
    public static boolean isAdHost(String host) {
        // null and "" are never ad hosts.
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Locale.US keeps the lower-casing free of locale rules such as the Turkish dotless i.
        String name = host.toLowerCase(Locale.US);
        while (true) {
            if (AD_HOSTS.contains(name)) {
                return true;
            }
            // Each pass drops the leftmost label: "a.b.criteo.com" is tried as "a.b.criteo.com",
            // then "b.criteo.com", then "criteo.com", which matches.
            int dot = name.indexOf('.');
            // The last label alone is checked before this exit, so "example.org" ends on "org",
            // finds no match and returns false.
            if (dot < 0) {
                return false;
            }
            name = name.substring(dot + 1);
        }
    }
}
