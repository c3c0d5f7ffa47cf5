/*
 * Keeps a shared list of six named dictionary sites and turns a word, a source language code and a
 * target language code into a lookup URL for one of them. build lowercases and URL-encodes the
 * text, converts each language code to its English display name, which is also lowercased and
 * encoded, and then joins the pieces in a layout chosen by the entry's name. An empty url, an
 * unrecognised name or any exception returns the base url unchanged.
 */
package com.cylerix.translate.model;

import android.content.Context;
import android.text.TextUtils;

import com.cylerix.translate.App;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Dictionary {
    /**
     * Filled once by the static block below; it is public and mutable, so callers can add or
     * remove entries.
     */
    public static List<Dictionary> dictionaries = new ArrayList();
    public String name;
    public String url;

    static {
        dictionaries.add(new Dictionary("Lingea", "https://www.dict.com/"));
        dictionaries.add(new Dictionary("Bab.la", "https://en.bab.la/dictionary/"));
        dictionaries.add(new Dictionary("Cambridge", "https://dictionary.cambridge.org/dictionary/"));
        dictionaries.add(new Dictionary("Oxford", "https://www.oxfordlearnersdictionaries.com/definition/english/"));
        dictionaries.add(new Dictionary("MDBG", "https://www.mdbg.net/chinese/dictionary?page=worddict&wdrst=0&wdqb="));
        dictionaries.add(new Dictionary("Image", "https://www.google.com/search?tbm=isch&q="));
    }

    public Dictionary(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String build(String sourceLang, String targetLang, String text) {
        String baseUrl = url;
        if (!TextUtils.isEmpty(baseUrl)) {
            try {
                // Example: text "Hello", source "en" and target "fr" give encodedText "hello",
                // sourceName "english" and targetName "french". For the Bab.la entry the result is
                // its url followed by english-french/hello.
                String encodedText = URLEncoder.encode(text.toLowerCase(Locale.US), "utf-8");
                String sourceName = URLEncoder.encode(new Locale(sourceLang).getDisplayName(Locale.US).toLowerCase(Locale.US), "utf-8");
                String targetName = URLEncoder.encode(new Locale(targetLang).getDisplayName(Locale.US).toLowerCase(Locale.US), "utf-8");
                if (name.equalsIgnoreCase("Image")) {
                    return baseUrl.concat(encodedText);
                }
                if (name.equalsIgnoreCase("Bab.la")) {
                    return baseUrl.concat(sourceName).concat("-".concat(targetName)).concat("/").concat(encodedText);
                } else if (name.equalsIgnoreCase("Cambridge")) {
                    return baseUrl.concat(sourceName).concat("-".concat(targetName)).concat("/").concat(encodedText);
                } else {
                    // Lingea puts the target name before the source name, the reverse of the two
                    // cases above.
                    if (name.equalsIgnoreCase("Lingea")) {
                        return baseUrl.concat(targetName).concat("-".concat(sourceName)).concat("/").concat(encodedText);
                    } else if (name.equalsIgnoreCase("Oxford")) {
                        // Oxford ignores both languages and appends _1 to the encoded word.
                        return baseUrl.concat(encodedText).concat("_1");
                    } else {
                        if (name.equalsIgnoreCase("MDBG")) {
                            // MDBG ignores both the base url and the passed languages and chooses
                            // wdrst from the sourceLang saved in settingsPref. A saved value
                            // starting with chi_tra gives 1; anything else, including the default
                            // en, gives 0.
                            String savedSourceLang = App.instance.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getString("sourceLang", "en");
                            if (!TextUtils.isEmpty(savedSourceLang) && savedSourceLang.startsWith("chi_tra")) {
                                return "https://www.mdbg.net/chinese/dictionary?page=worddict&wdrst=1&wdqb=".concat(encodedText);
                            }
                            return "https://www.mdbg.net/chinese/dictionary?page=worddict&wdrst=0&wdqb=".concat(encodedText);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return baseUrl;
    }
}
