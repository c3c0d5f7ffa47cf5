/*
 * Describes one language by its code, with a localized name, an English name and an iso3 code that
 * locates its text-recognition model file. The constructor handles a fixed set of Chinese codes
 * and the vertical Japanese code itself and sends every other code through Locale. getIso2 maps
 * those special codes back to a base two-letter code. The download checks look for iso3 plus
 * .traineddata under TextRecognizer.tessdataDir. purchase, selected and downloading are plain
 * flags that callers set.
 */
package com.cylerix.translate.model;

import app.download.TextRecognizer;
import app.util.TranslateUtils;

import com.cylerix.translate.App;
import com.cylerix.translate.R;

import java.io.File;
import java.util.Locale;

public class Language {
    public String code;
    public String engName;
    private String iso3;
    public boolean purchase = false;
    public boolean selected = false;
    public boolean downloading = false;
    public String name;

    public Language(String code) {
        this.code = code;
        if ("chi_sim".equalsIgnoreCase(code) || "zh-CN".equalsIgnoreCase(code)) {
            // Special codes keep the code itself as iso3, so their model file is named, for
            // example, chi_sim.traineddata.
            this.iso3 = code;
            this.name = App.instance.getString(R.string.chinese_simple);
            this.engName = "Chinese (Simple)";
        } else if ("chi_sim_vert".equalsIgnoreCase(code)) {
            this.iso3 = code;
            this.name = App.instance.getString(R.string.chinese_simple_vertical);
            this.engName = "Chinese (Simple Vertical)";
        } else if ("chi_tra".equalsIgnoreCase(code) || "zh-TW".equalsIgnoreCase(code)) {
            this.iso3 = code;
            this.name = App.instance.getString(R.string.chinese_traditional);
            this.engName = "Chinese (Traditional)";
        } else if ("chi_tra_vert".equalsIgnoreCase(code)) {
            this.iso3 = code;
            this.name = App.instance.getString(R.string.chinese_traditional_vertical);
            this.engName = "Chinese (Traditional Vertical)";
        } else if ("jpn_vert".equalsIgnoreCase(code)) {
            this.iso3 = code;
            this.name = App.instance.getString(R.string.japanese_vertical);
            this.engName = "Japanese (Vertical)";
        } else {
            // Other codes go through Locale. For example, "en" gives a name in the device's
            // locale, engName "English" and iso3 "eng".
            Locale locale = new Locale(code);
            this.name = locale.getDisplayName();
            this.engName = locale.getDisplayName(Locale.US);
            this.iso3 = locale.getISO3Language();
        }
        // Only a null display name triggers this fallback, and then both names become the raw
        // code.
        if (this.name == null) {
            this.name = code;
            this.engName = code;
        }
    }

    /**
     * The one-argument constructor runs first to set code and iso3, and both names are then
     * overwritten with the ones given.
     */
    public Language(String name, String engName, String code) {
        this(code);
        this.name = name;
        this.engName = engName;
    }

    public String getIso3() {
        return this.iso3;
    }

    /**
     * Script and vertical variants map to their base language. Any other code comes back as Locale
     * normalises it, so "EN" becomes "en".
     */
    public String getIso2() {
        if ("chi_sim".equalsIgnoreCase(this.code)) {
            return "zh";
        }
        if ("chi_sim_vert".equalsIgnoreCase(this.code)) {
            return "zh";
        }
        if ("chi_tra".equalsIgnoreCase(this.code)) {
            return "zh";
        }
        if ("chi_tra_vert".equalsIgnoreCase(this.code)) {
            return "zh";
        }
        if ("jpn_vert".equalsIgnoreCase(this.code)) {
            return "ja";
        }
        return new Locale(this.code).getLanguage();
    }

    public File getDownloadedModelFile() {
        // The model file is named by iso3. For example, code "en" gives eng.traineddata under
        // TextRecognizer.tessdataDir.
        return new File(TextRecognizer.tessdataDir, this.iso3.concat(".traineddata"));
    }

    public boolean isModelDownloaded() {
        // A language for which TranslateUtils.supportsTextRecognition returns true counts as
        // downloaded even when its model file is absent.
        if (TranslateUtils.supportsTextRecognition(this.code)) {
            return true;
        }
        File downloadedModelFile = getDownloadedModelFile();
        return downloadedModelFile.exists() && downloadedModelFile.length() > 0;
    }

    /**
     * Unlike isModelDownloaded, this checks only the file and skips the TranslateUtils shortcut.
     */
    public boolean isTessModelDownloaded() {
        File downloadedModelFile = getDownloadedModelFile();
        return downloadedModelFile.exists() && downloadedModelFile.length() > 0;
    }
}
