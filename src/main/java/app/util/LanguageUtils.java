/*
 * Static helpers for reading a saved language code with the device language as fallback, reading a
 * TextView's trimmed text, joining strings and scaling an offset. Each alias method only calls its
 * group's shared body, so changing that body changes every name in the group.
 */
package app.util;

import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.Locale;

/**
 * Small string and preference helpers. The code calls the same helper under several names; each
 * group below shares one body.
 */
public class LanguageUtils {

    /** A saved language code, or the device language when none is saved. */
    public static String getPrefLang(SharedPreferences prefs, String key) {
        return prefs.getString(key, Locale.getDefault().getLanguage());
    }

    public static String getLanguagePref(SharedPreferences prefs, String key) {
        return getPrefLang(prefs, key);
    }

    /** The view's text without leading and trailing white space. */
    public static String getTextString(TextView view) {
        return view.getText().toString().trim();
    }

    public static String getTrimmedText(TextView view) {
        return getTextString(view);
    }

    public static String getText(TextView view) {
        return getTextString(view);
    }

    public static String textOf(TextView view) {
        return getTextString(view);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder joinBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Uses string concatenation, so ("page", 3) gives "page3" and a negative number keeps its
     * minus sign.
     */
    public static String concatNumber(String text, int number) {
        return text + number;
    }

    /**
     * Appends to the caller's builder, which keeps the added text after the call.
     */
    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String buildFileName(String prefix, String middle, String suffix) {
        return prefix + middle + suffix;
    }

    /** base plus the num/den share of height, e.g. (300, 2, 3, 1000) gives 1200. */
    public static int scaledOffset(int height, int num, int den, int base) {
        // The product is taken before the division, so rounding toward zero happens once: (301, 2,
        // 3, 1000) gives 1000 + 602 / 3 = 1200.
        return base + height * num / den;
    }
}
