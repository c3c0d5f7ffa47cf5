/*
 * Fetches remote content for the app (pronunciation audio, encrypted SQLite databases, word-lock
 * files, JSON metadata and translation-service keys) and stores it in the app's external cache,
 * external files or database directories. Most remote addresses come from one base URL decrypted
 * with StringCipher: only its protocol and authority are kept, and a fixed path is appended. Raw
 * transfers go through downloadFile, which writes to disk, or fetchText, which returns a UTF-8
 * string. POST requests go through httpPost, which tries OkHttp first and falls back to
 * HttpURLConnection. Audio lookups check the cache before downloading, so getCachedAudio and
 * downloadAudio must build the same "audio/" path.
 */
package app.download;

import android.os.Environment;
import android.text.TextUtils;

import com.cylerix.translate.App;
import com.cylerix.translate.database.model.Pronunciation;
import com.cylerix.translate.model.AppKey;
import com.cylerix.translate.model.TranslateKey;
import com.cylerix.translate.parcelable.LearnWord;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.LanguageUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ContentDownloader {
    /**
     * Returns a local audio file for a name, or null when the name is empty or neither the cache
     * nor a download yields a file. A name ending in ".mp3", in any case, is rewritten first, so
     * "hello.MP3" becomes "hello.ogg", and both the cache lookup and the download use that name.
     * Download failures are printed and swallowed, which leaves null.
     */
    public static File getAudioFile(String word) {
        if (TextUtils.isEmpty(word)) {
            return null;
        }
        if (word.toLowerCase(Locale.US).endsWith(".mp3")) {
            word = word.substring(0, word.length() - 4) + ".ogg";
        }
        // getCachedAudio returns null for a missing or zero-length file, so an empty leftover in
        // the cache causes a fresh download.
        File file = getCachedAudio(word);
        if (file == null) {
            try {
                file = downloadAudio(word);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Picks audio from the word's first two pronunciations. word.pronunciations must be non-null,
     * and entries past the second are ignored. When isUS is false and a pronunciation was chosen,
     * only its file is returned. Otherwise both entries are fetched and whichever files exist are
     * returned as one or two elements, or null when none are available.
     */
    public static File[] getPronunciationFiles(LearnWord word, boolean isUS) {
        Pronunciation first = word.pronunciations.size() > 0 ? word.pronunciations.get(0) : null;
        Pronunciation second = 1 < word.pronunciations.size() ? word.pronunciations.get(1) : null;

        Pronunciation pronunciation = null;

        // Prefer a pronunciation that is not British English
        if (first != null && !"BrE".equalsIgnoreCase(first.prefix)) {
            pronunciation = first;
        }

        // Checked after the first entry, so a non-BrE second entry overrides a non-BrE first one.
        // For example, prefixes "NAmE" and "AmE" select the second.
        if (second != null && !"BrE".equalsIgnoreCase(second.prefix)) {
            pronunciation = second;
        }

        // Reached only when neither entry passed the prefix check, for example when both are
        // "BrE". The first entry then wins.
        if (pronunciation == null) {
            if (first != null) {
                pronunciation = first;
            } else if (second != null) {
                pronunciation = second;
            }
        }

        // The else branch also covers an empty pronunciation list: both entries are null, so it
        // returns null.
        if (!isUS && pronunciation != null) {
            File file = getAudioFile(pronunciation.filename);
            return file != null ? new File[]{file} : null;
        } else {
            File audio0 = first != null ? getAudioFile(first.filename) : null;
            File audio1 = second != null ? getAudioFile(second.filename) : null;
            if (audio0 == null && audio1 == null) {
                return null;
            }
            // Nulls are dropped, so the array never holds a null element. For example, if only the
            // second file was found, the result is a one-element array holding it.
            return audio0 != null && audio1 != null ? new File[]{audio0, audio1} : new File[]{audio0 != null ? audio0 : audio1};
        }
    }

    /**
     * Downloads the encrypted category-word database to a temp file in the external Downloads
     * directory, then decrypts it to the "category_word.db" database path with a key derived from
     * the package name. Returns true only if both steps succeed. A failed decryption also deletes
     * the database file, so no partial output remains. A failed download leaves the existing
     * database untouched. The temp file is deleted on every path.
     */
    public static boolean updateCategoryWordDatabase() {
        File tmp = new File(App.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "category_word_tmp.dat");
        File dbFile = App.instance.getDatabasePath("category_word.db");
        try {
            downloadFile(StringCipher.decrypt("4Yuwb1TEx961K0OSpV12pw==;SOH+t+d7YLNl4mjdZLzxlZBW7aAi36r10d4afX2tX/rYExy9ZgFvDRku3FtbKBbp"), tmp.getAbsolutePath());
            // Both database updates derive the same password from the package name.
            String password = StringCipher.deriveKey(App.instance.getPackageName());
            try {
                StringCipher.decryptFile(tmp, dbFile.getAbsolutePath(), password, null);
                tmp.delete();
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
                dbFile.delete();
                tmp.delete();
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        tmp.delete();
        return false;
    }

    /**
     * Same download-then-decrypt sequence as updateCategoryWordDatabase, but the target is
     * "words.sqlite" and the temp file is "tmp.dat". Its download URL is the same encrypted string
     * that the other methods use as their base URL.
     */
    public static boolean updateWordsDatabase() {
        File tmp = new File(App.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "tmp.dat");
        File dbFile = App.instance.getDatabasePath("words.sqlite");
        try {
            downloadFile(StringCipher.decrypt("mygs8ymQyWBvpD0oZy2aRQ==;y7bqa0682f0hEw1j7EQ6y1FRnvSMGhxEvCuodjlGNeGmm60sQV7DUoRiElOT66sz"), tmp.getAbsolutePath());
            String password = StringCipher.deriveKey(App.instance.getPackageName());
            try {
                StringCipher.decryptFile(tmp, dbFile.getAbsolutePath(), password, null);
                tmp.delete();
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
                dbFile.delete();
                tmp.delete();
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        tmp.delete();
        return false;
    }

    /**
     * Streams a URL to the given path with 20-second connect and read timeouts and returns the
     * path unchanged. An existing file at that path is overwritten. Connection errors propagate
     * before any file is created. An IOException while copying deletes the partial file and is
     * rethrown. Both streams are closed in the finally block.
     */
    public static String downloadFile(String url, String path) throws IOException {
        URL url1 = new URL(url);
        URLConnection ucon = url1.openConnection();
        ucon.setConnectTimeout(20000);
        ucon.setReadTimeout(20000);

        ucon.connect();

        InputStream is = ucon.getInputStream();

        File file = new File(path);
        File parentFile = file.getParentFile();
        // path must contain a directory part, because getParentFile returns null for a bare file
        // name.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        FileOutputStream fos = new FileOutputStream(file);

        byte[] buffer = new byte[2048];

        int count;
        try {
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
        } catch (IOException e) {
            // A partial file would later pass for a complete download.
            file.delete();
            throw e;
        } finally {
            is.close();
            fos.close();
        }

        return path;
    }

    /**
     * Requests the decrypted base URL with the name appended and saves the result to the same
     * external-cache "audio/" path that getCachedAudio reads. The returned file is not checked for
     * length; any failure comes back as an exception.
     */
    public static File downloadAudio(String word) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String url = StringCipher.decrypt("yZnoBYU51xdN/2iE1MPKgw==;28OKtQZZLcmbUsgrPDMpxS+TR+dBBT0SWPguiu6Bb0ggmv1vK+g7OxvjEY4i4/Ft");
        url += word;

        String path = App.instance.getExternalCacheDir().getAbsolutePath() + "/audio/" + word;
        downloadFile(url, path);

        return new File(path);
    }

    public static String getWordLockUrl(final String filename) throws UnsupportedEncodingException, MalformedURLException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        URL url = new URL(StringCipher.decrypt("mygs8ymQyWBvpD0oZy2aRQ==;y7bqa0682f0hEw1j7EQ6y1FRnvSMGhxEvCuodjlGNeGmm60sQV7DUoRiElOT66sz"));
        return url.getProtocol() + "://" + url.getAuthority() + "/translate/wordlock/" + filename;
    }

    /**
     * Downloads to a ".tmp" file in the external cache, then copies it into the external files
     * "wordlock/" directory and returns the final absolute path. The copy starts only after
     * downloadFile succeeds, so a failed download never overwrites an existing word-lock file. The
     * temp file is deleted only after a successful copy; an exception during the copy leaves it in
     * the cache.
     */
    public static String downloadWordLock(String filename) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String url = getWordLockUrl(filename);
        File temp = new File(App.instance.getExternalCacheDir(), LanguageUtils.concat(filename, ".tmp"));
        ContentDownloader.downloadFile(url, temp.getAbsolutePath());

        File file = new File(App.instance.getExternalFilesDir(null).getAbsolutePath().concat("/wordlock/").concat(filename));
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }

        FileInputStream is = new FileInputStream(temp);
        FileOutputStream fos = new FileOutputStream(file);

        byte[] buffer = new byte[2048];

        int count;
        try {
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
        } finally {
            is.close();
            fos.close();
        }

        temp.delete();

        return file.getAbsolutePath();
    }

    /**
     * Returns the cached file only if it exists and is non-empty. This makes no network request.
     */
    public static File getCachedAudio(String word) {
        String path = App.instance.getExternalCacheDir().getAbsolutePath() + "/audio/" + word;

        File file = new File(path);
        if (!file.exists() || file.length() <= 0) {
            return null;
        }
        return file;
    }

    /**
     * Returns the absolute path of a file under the external files "exam" directory, or null when
     * the file is missing or empty.
     */
    public static String getExamMediaPath(String filename) {
        String path = LanguageUtils.appendAll(new StringBuilder().append(App.instance.getExternalFilesDir(null).getAbsolutePath())
                .append("/").append("exam"), "/", filename);
        File file = new File(path);
        if (!file.exists() || file.length() <= 0) {
            return null;
        }
        return path;
    }

    /**
     * Relative directory "exam/media", built once when the class loads.
     */
    public static final String EXAM_MEDIA_DIR = "exam".concat("/media");

    /**
     * Fetches "/translate/file-meta.json" from the base host as a UTF-8 string through fetchText.
     */
    public static String fetchFileMeta() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        URL url1 = new URL(StringCipher.decrypt("mygs8ymQyWBvpD0oZy2aRQ==;y7bqa0682f0hEw1j7EQ6y1FRnvSMGhxEvCuodjlGNeGmm60sQV7DUoRiElOT66sz"));
        return fetchText(url1.getProtocol() + "://" + url1.getAuthority() + "/translate/file-meta.json");
    }

    /**
     * Builds a thumbnail URL under "/translate/wordlock/thumbnail/" on the base host without
     * contacting it.
     */
    public static String getThumbnailUrl(String wordlockUrl) throws UnsupportedEncodingException, MalformedURLException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        URL url = new URL(StringCipher.decrypt("mygs8ymQyWBvpD0oZy2aRQ==;y7bqa0682f0hEw1j7EQ6y1FRnvSMGhxEvCuodjlGNeGmm60sQV7DUoRiElOT66sz"));
        return url.getProtocol() + "://" + url.getAuthority() + "/translate/wordlock/thumbnail/" + wordlockUrl;
    }

    /**
     * Reads the whole response body into memory and decodes it as UTF-8, with 20-second timeouts.
     * For HTTP URLs, an error status surfaces as an IOException from getInputStream.
     */
    public static String fetchText(String url) throws IOException {
        URL url1 = new URL(url);
        URLConnection ucon = url1.openConnection();
        ucon.setConnectTimeout(20000);
        ucon.setReadTimeout(20000);

        ucon.connect();

        InputStream is = ucon.getInputStream();

        byte[] buffer = new byte[2048];

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int count;
        try {
            while ((count = is.read(buffer)) != -1) {
                baos.write(buffer, 0, count);
            }
            baos.flush();
        } finally {
            is.close();
            baos.close();
        }

        return baos.toString("utf-8");
    }

    /**
     * Fetches "/translate/toeic/toeic.json" from the base host as a UTF-8 string.
     */
    public static String fetchToeicJson() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        URL url1 = new URL(StringCipher.decrypt("mygs8ymQyWBvpD0oZy2aRQ==;y7bqa0682f0hEw1j7EQ6y1FRnvSMGhxEvCuodjlGNeGmm60sQV7DUoRiElOT66sz"));
        return fetchText(url1.getProtocol() + "://" + url1.getAuthority() + "/translate/toeic/toeic.json");

    }

    /**
     * Builds the URL the same way as the other helpers, but catches every error and returns null,
     * so callers must handle null.
     */
    public static String getImageUrl(String filename) {
        try {
            URL url1 = new URL(StringCipher.decrypt("mygs8ymQyWBvpD0oZy2aRQ==;y7bqa0682f0hEw1j7EQ6y1FRnvSMGhxEvCuodjlGNeGmm60sQV7DUoRiElOT66sz"));
            return url1.getProtocol() + "://" + url1.getAuthority() + "/translate/images/" + filename;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Downloads key JSON from its own encrypted URL and hands it to parseTranslateKeys. If the
     * first response has a Location header, a second connection is opened to that address; only
     * one hop is followed. Lines are joined without separators, which keeps the JSON valid, and
     * decoding uses the platform default charset.
     */
    public static TranslateKey fetchTranslateKeys() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String downloadUrl = StringCipher.decrypt("J2usjhDakMBf/S8lYgwxmg==;5bDe8sDp6zbDYQ70rGJn9n+6ydK8Eq2K3tUSvYN7c+2Ik7jHw4y8beLLQeIkxXnasLWkS4jMZ3GmLvUyVUFAvQ==");

        URL url = new URL(downloadUrl);
        URLConnection connection = url.openConnection();

        // Follow a single redirect manually
        String redirectUrl = connection.getHeaderField("Location");
        if (redirectUrl != null) {
            URL newUrl = new URL(redirectUrl);
            connection = newUrl.openConnection();
        }
        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        try {
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
        } finally {
            br.close();
        }

        String json = stringBuilder.toString();

        return parseTranslateKeys(json);
    }

    /**
     * Fetches "/translate/wordlock/packages.json" from the base host as a UTF-8 string.
     */
    public static String fetchWordlockPackages() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        URL url1 = new URL(StringCipher.decrypt("mygs8ymQyWBvpD0oZy2aRQ==;y7bqa0682f0hEw1j7EQ6y1FRnvSMGhxEvCuodjlGNeGmm60sQV7DUoRiElOT66sz"));
        return fetchText(url1.getProtocol() + "://" + url1.getAuthority() + "/translate/wordlock/packages.json");
    }

    /**
     * "yandex" and "bing" hold arrays of plain strings, and each becomes an AppKey with the string
     * as both id and key. "baidu" holds objects with "appId" and "key". A missing section adds
     * nothing; a section of the wrong shape throws JSONException. For example,
     * {"yandex":["k1"],"baidu":[{"appId":"1","key":"s"}]} yields AppKey("k1","k1") for yandex and
     * AppKey("1","s") for baidu.
     */
    public static TranslateKey parseTranslateKeys(String json) throws JSONException {
        final TranslateKey translateKey = new TranslateKey();
        JSONObject jsonObject = new JSONObject(json);

        if (jsonObject.has("yandex")) {
            JSONArray jsonArray = jsonObject.getJSONArray("yandex");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                String key = jsonArray.getString(i);
                AppKey appKey = new AppKey(key, key);
                translateKey.yandexKey.add(appKey);
            }
        }

        if (jsonObject.has("baidu")) {
            JSONArray jsonArray = jsonObject.getJSONArray("baidu");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String appId = obj.getString("appId");
                String key = obj.getString("key");
                AppKey appKey = new AppKey(appId, key);
                translateKey.baiduKey.add(appKey);
            }
        }

        if (jsonObject.has("bing")) {
            JSONArray jsonArray = jsonObject.getJSONArray("bing");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                String key = jsonArray.getString(i);
                AppKey appKey = new AppKey(key, key);
                translateKey.bingKey.add(appKey);
            }
        }

        return translateKey;
    }

    /**
     * POSTs content to "/erp/api/v1/html" on the base host. The page URL is sent in the x-url
     * header, alongside the x-app-token header. The reply is read as a JSON array of strings. A
     * null or empty reply gives an empty list; a reply that is not an array throws JSONException.
     */
    public static List<String> fetchErpHtml(String url, String content) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        ArrayList<String> result = new ArrayList<>();
        URL baseUrl = new URL(StringCipher.decrypt("mygs8ymQyWBvpD0oZy2aRQ==;y7bqa0682f0hEw1j7EQ6y1FRnvSMGhxEvCuodjlGNeGmm60sQV7DUoRiElOT66sz"));
        String erpUrl = baseUrl.getProtocol() + "://" + baseUrl.getAuthority() + "/erp/api/v1/html";
        HashMap<String, String> headers = new HashMap<>();
        headers.put("x-app-token", "YOUR_APP_TOKEN");
        headers.put("x-url", url);
        String json = ContentDownloader.httpPost(erpUrl, headers, content);
        if (!TextUtils.isEmpty(json)) {
            JSONArray jsonArray = new JSONArray(json);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                String t = jsonArray.getString(i);
                result.add(t);
            }
        }
        return result;
    }

    /**
     * Sends a JSON POST with OkHttp, using 30-second timeouts and retry on connection failure. It
     * returns the body text whatever the status code, or null when there is no body. Any Throwable
     * on the OkHttp path is printed and the request is repeated with HttpURLConnection, which uses
     * 20-second timeouts and throws an IOException for a non-2xx status.
     */
    public static String httpPost(String url, HashMap<String, String> headers, String content) throws IOException {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            builder.connectTimeout(30L, unit);
            builder.readTimeout(30L, unit);
            builder.writeTimeout(30L, unit);
            builder.retryOnConnectionFailure(true);
            OkHttpClient client = builder.build();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            for (String k : headers.keySet()) {
                String v = headers.get(k);
                // Headers with null values are skipped on this path.
                if (v != null) {
                    requestBuilder.addHeader(k, v);
                }
            }

            // Null or empty content is sent as an empty body with the same JSON media type.
            if (TextUtils.isEmpty(content)) {
                requestBuilder.post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), ""));
            } else {
                requestBuilder.post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), content));
            }
            Response response = client.newCall(requestBuilder.build()).execute();
            try {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    String responseString = responseBody.string();
                    return responseString;
                }
            } finally {
                response.close();
            }
            // Reached when the response has no body; returns null without trying the fallback.
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Fall back to HttpURLConnection when the OkHttp request fails
        URL remoteUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) remoteUrl.openConnection();
        for (String k : headers.keySet()) {
            connection.setRequestProperty(k, headers.get(k));
        }
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setReadTimeout(20000);
        connection.setConnectTimeout(20000);
        connection.setRequestMethod("POST");
        connection.connect();

        // Nothing is written to the fallback request when content is null or empty.
        if (content != null && content.length() > 0) {
            PrintWriter writer = new PrintWriter(connection.getOutputStream());
            writer.print(content);
            writer.flush();
            writer.close();
        }

        int code = connection.getResponseCode();
        // For example, 200 and 204 pass, while 301 and 404 raise an IOException.
        final boolean is2xxSuccess = code >= 200 && code < 300;
        if (!is2xxSuccess) {
            // Used only when the server sends no error body; otherwise it is replaced by the error
            // text followed by the code.
            String errorMessage = LanguageUtils.concatNumber("Unknown, response code=", code);
            {
                InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    errorMessage = ContentDownloader.readStream(errorStream) + ", response code=" + code;
                }
            }
            throw new IOException(errorMessage);
        }

        return readStream(new BufferedInputStream(connection.getInputStream()));
    }

    /**
     * Reads every line with the platform default charset and joins them without separators, so
     * "a\nb" becomes "ab". The given stream is closed only after a full read, not when reading
     * throws.
     */
    public static String readStream(InputStream in) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in), 2048);
        String line;
        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line);
        }
        in.close();
        return stringBuilder.toString();
    }
}
