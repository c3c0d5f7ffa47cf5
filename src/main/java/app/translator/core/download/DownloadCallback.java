/*
 * Two notifications: onStarted, then onFinished carrying the language file name.
 */
package app.translator.core.download;

/**
 * Progress of a Tesseract model download (TranslateUtils.downloadTessModel).
 */
public interface DownloadCallback {
    void onStarted();

    void onFinished(String tessLangFileName);
}
