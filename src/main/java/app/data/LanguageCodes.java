/*
 * Static code lists with no behavior: 64 source codes, 61 target codes and a premium subset of the
 * sources. The source and target lists differ only in their Chinese and vertical Japanese entries:
 * the sources use the chi_* and jpn_vert names, and the targets use zh-CN and zh-TW instead.
 */
package app.data;

/**
 * Language codes offered by the language pickers. Source codes name the OCR models as well (the
 * chi_* and jpn_vert codes are Tesseract model names); target codes are translation languages.
 */
public class LanguageCodes {
    /**
     * Every entry of premiumLanguages is one of these source codes, including the vertical and
     * Chinese model names.
     */
    public static final String[] sourceLanguages = {
            "af", "ar", "az", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es",
            "et", "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "hu", "id", "is", "it", "ja",
            "jpn_vert", "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt",
            "ro", "ru", "sk", "sl", "sq", "sr", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur",
            "vi", "chi_sim", "chi_sim_vert", "chi_tra", "chi_tra_vert"};

    /**
     * LanguageConfig pairs "en" with every other entry here, so adding a code to this list also
     * adds a dictionary pair.
     */
    public static final String[] targetLanguages = {
            "af", "ar", "az", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es",
            "et", "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "hu", "id", "is", "it", "ja",
            "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru",
            "sk", "sl", "sq", "sr", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi",
            "zh-CN", "zh-TW"};

    /**
     * Source languages marked with the purchase icon.
     */
    public static final String[] premiumLanguages = {
            "ja", "jpn_vert", "ko", "chi_sim", "chi_sim_vert", "chi_tra", "chi_tra_vert"};
}
