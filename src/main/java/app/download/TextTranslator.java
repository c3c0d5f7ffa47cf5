/*
 * Translates text through web services with an on-device ML Kit fallback, and recognizes text in
 * bitmaps. translateTextAsync reports onStart, runs the blocking translate on a pool thread, then
 * reports onResult with onDevice false or hands the text to translateOnDevice. translateOnDevice
 * reports either an on-device result or the untranslated original, both with onDevice true.
 * ensureModelThenRecognize and recognizeAndTranslate run OCR on a bitmap and feed the first
 * recognized block into translateTextAsync. Callers are held through WeakReference, so results for
 * a collected caller are dropped.
 */
package app.download;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizerOptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.cylerix.translate.App;
import com.cylerix.translate.R;
import com.cylerix.translate.model.AppKey;
import com.cylerix.translate.model.Language;
import com.cylerix.translate.model.TranslateKey;
import com.cylerix.translate.model.TranslatedTextBlock;

import app.translate.listener.TranslationCallback;
import app.util.TranslateUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextTranslator {
    // API Google, API Baidu; any failure falls back to Google
    public static String translate(String text, String source, String target) throws IOException, JSONException {
        // The engine is re-read on every call: 0 means Google only, and any positive value selects
        // the Baidu routes below.
        SharedPreferences userPref = App.instance.getSharedPreferences("settingsPref", Context.MODE_PRIVATE);
        int translateEngine = userPref.getInt("translateEngineType", 0 /* Google */);
        try {
            // Routing example: zh to ja goes Baidu zh→en and then Google en→ja, while fr to zh
            // goes Google fr→en and then Baidu en→zh. Any other pair, en→zh included, is a single
            // Baidu call.
            if (translateEngine > 0 /* Baidu plus Google pivot */) {
                String sourceCodeIso = new Language(source).getIso2();
                String targetCodeIso = new Language(target).getIso2();
                if ("zh".equalsIgnoreCase(sourceCodeIso) && !"en".equalsIgnoreCase(targetCodeIso)) {
                    String en = translateBaidu(text, sourceCodeIso, "en");
                    // An empty English pivot skips the second hop and falls through to the direct
                    // Google call at the end.
                    if (!TextUtils.isEmpty(en)) {
                        return translateGoogle(en, "en", targetCodeIso);
                    }
                } else if (!"en".equalsIgnoreCase(sourceCodeIso) && "zh".equalsIgnoreCase(targetCodeIso)) {
                    String en = translateGoogle(text, sourceCodeIso, "en");
                    if (!TextUtils.isEmpty(en)) {
                        return translateBaidu(en, "en", targetCodeIso);
                    }
                } else {
                    return translateBaidu(text, sourceCodeIso, targetCodeIso);
                }
            } else {
                return translateGoogle(text, new Language(source).getIso2(), new Language(target).getIso2());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Reached after a caught failure or an empty pivot. Exceptions from this call propagate to
        // the caller, and it can return null.
        return translateGoogle(text, new Language(source).getIso2(), new Language(target).getIso2());
    }

    public static String translateBaidu(String text, String sourceCodeIso, String targetCodeIso) throws IOException, NoSuchAlgorithmException, JSONException {
        String appId = "";
        String appKey = "";
        TranslateKey translateKey = App.instance.translateKey;
        // Picks one configured key pair at random. For example, with three pairs, nextInt(3) gives
        // an index from 0 to 2. With no pairs, the request is still sent with blank credentials.
        if (translateKey != null && translateKey.baiduKey.size() > 0) {
            int x = new Random().nextInt(translateKey.baiduKey.size());
            AppKey key = translateKey.baiduKey.get(x);
            appId = key.appId;
            appKey = key.appKey;
        }
        // The salt goes both into the signed string and into the query, so the server can rebuild
        // the same signature from appId, text, salt and key.
        long salt = System.currentTimeMillis();
        String sign = SecurityUtils.hash(appId + text + salt + appKey);
        // Only the text is URL-encoded; language codes, id, salt and sign are appended as they
        // are.
        String baseUrl2 = "https://api.fanyi.baidu.col/api/trans/vip/translate?q=" + URLEncoder.encode(text, "utf-8") + "&from=" + sourceCodeIso + "&to=" + targetCodeIso + "&appid=" + appId + "&salt=" + salt + "&sign=" + sign;
		// execute() blocks the calling thread, which is why translateTextAsync runs translate on a
		// background executor.
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(baseUrl2).build();
		Response response = client.newCall(request).execute();
		// The finally block closes the response on every path, including the thrown IOExceptions.
		try {
			ResponseBody body = response.body();
			if (body != null) {
				String content = body.string().toString();
				JSONObject jsonObject = new JSONObject(content);
				if (jsonObject.has("trans_result")) {
					JSONArray transArray = jsonObject.getJSONArray("trans_result");
					// Each non-empty dst is trimmed and followed by a newline, and the final trim
					// drops the last newline. For example, items "Hello " and "World" give
					// "Hello\nWorld".
					int counts = transArray.length();
					if (counts > 0) {
						StringBuilder translatedText = new StringBuilder();
						for (int i = 0; i < counts; i++) {
							JSONObject item = transArray.getJSONObject(i);
							String dst = item.getString("dst");
							if (!TextUtils.isEmpty(dst)) {
								translatedText.append(dst.trim());
								translatedText.append("\n");
							}
						}
						return translatedText.toString().trim();
					}
				} else {
					throw new IOException("Can not translate");
				}
			} else {
				throw new IOException("Can not translate");
			}
			// Reached when trans_result is an empty array. Together with the throws above, this
			// means the method never returns null: it returns text or throws.
			throw new IOException("Can not translate");
		} finally {
			response.close();
		}
	}

    public static String translateGoogle(String text, String sourceIso, String targetIso) throws IOException, JSONException {
        // The host can be replaced with the translate.host system property; the query asks for
        // translated segments of the text.
        String baseUrl1 = System.getProperty("translate.host", "https://translate.googleapis.com") + "/translate_a/single?client=gtx&sl=" + sourceIso + "&tl=" + targetIso + "&dt=t&q=";
        baseUrl1 += URLEncoder.encode(text, "utf-8");
		OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(baseUrl1).build();
		Response response = client.newCall(request).execute();
		try {
			ResponseBody body = response.body();
			if (body != null) {
				String content = body.string().toString();
				// The body is a nested array whose first element lists sentence arrays, each
				// holding its translated segment at index 0. Segments are joined with spaces, so
				// "Hola" and "mundo" become "Hola mundo".
				JSONArray transArray = new JSONArray(content);
				int counts = transArray.length();
				if (counts > 0) {
					transArray = transArray.getJSONArray(0);
					int length = transArray.length();
					StringBuilder translatedText = new StringBuilder();
					for (int i = 0; i < length; i++) {
						JSONArray sentence = transArray.getJSONArray(i);
						if (sentence.length() > 0) {
							String s = sentence.getString(0);
							translatedText.append(s);
							translatedText.append(" ");
						}
					}
					return translatedText.toString().trim();
				}
			}
			// A missing body or an empty top-level array yields null, which translateTextAsync
			// treats as a failure.
			return null;
		} finally {
			response.close();
		}
	}

    /**
     * Callback outcomes: an unsupported language pair or a failed model download gives the
     * original text, a successful translation gives the translated string, and a failed
     * translation gives onError.
     */
    public static void translateOnDevice(final String text, String source, String target, final TranslateCallback translateCallback) {
        Language sourceLang = new Language(source);
        Language targetLang = new Language(target);
        // fromLanguageTag yields null for a language the on-device translator does not support. In
        // that case the original text is returned at once with onDevice true.
        final String sourceModel = TranslateLanguage.fromLanguageTag(sourceLang.getIso2());
        final String targetModel = TranslateLanguage.fromLanguageTag(targetLang.getIso2());
        if (sourceModel == null || targetModel == null) {
            if (translateCallback != null) {
                translateCallback.onResult(text, true);
            }
            return;
        }
        Objects.requireNonNull(sourceModel, "null reference");
        Objects.requireNonNull(targetModel, "null reference");
        // Builds the on-device translator for the language pair
        TranslatorOptions translateOptions = new TranslatorOptions.Builder().setSourceLanguage(sourceModel).setTargetLanguage(targetModel).build();
        final Translator translator = Translation.getClient(translateOptions);
        // Makes sure the model is present, then translates
        DownloadConditions conditions = new DownloadConditions.Builder().requireWifi().build();
        // On download success, TranslatorChainListener starts the translation with this same
        // translator instance.
        translator.downloadModelIfNeeded(conditions)
                .addOnSuccessListener(new TranslatorChainListener(translator, text, translateCallback))
                .addOnFailureListener(new FallbackFailureListener(translateCallback, text));
    }

    /**
     * recycleBitmap makes the success listener recycle the bitmap before calling back.
     */
    public static void recognizeText(final Bitmap bitmap, boolean recycleBitmap, final OcrCallback ocrCallback) {
        // A rotation of 0 means the bitmap is read as already upright.
        InputImage inputImage = InputImage.fromBitmap(bitmap, 0);
        Task<Text> processTask = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS).process(inputImage);
        OcrSuccessListener successListener = new OcrSuccessListener(recycleBitmap, bitmap, ocrCallback);
        // Both listeners run on the main thread, so the OCR callback can touch views directly.
        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
        processTask.addOnSuccessListener(mainExecutor, successListener);
        processTask.addOnFailureListener(mainExecutor, new OcrFailureListener(recycleBitmap, bitmap, ocrCallback));
    }

    /**
     * When the recognition model is missing, the source language is downloaded first. Recognition
     * continues only when the download reports a non-empty session id; otherwise the callback is
     * never called.
     */
    public static void ensureModelThenRecognize(final Bitmap bitmap, final String sourceLangCode, final String targetLangCode, final WeakReference<TranslateCallback> callback) {
        final Language sourceLanguage = new Language(sourceLangCode);
        if (sourceLanguage.isTessModelDownloaded()) {
            recognizeAndTranslate(bitmap, sourceLangCode, targetLangCode, callback);
        } else {
            String message = App.instance.getString(R.string.downloading) + " " + sourceLanguage.name;
            Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show();
            TranslateUtils.downloadTrainedData(sourceLanguage, new TranslationCallback() {
                @Override
                public void onResult(String sessionId) {
                    if (!TextUtils.isEmpty(sessionId)) {
                        recognizeAndTranslate(bitmap, sourceLangCode, targetLangCode, callback);
                    }
                }

                @Override
                public void onComplete() {

                }

            });
        }
    }

    /**
     * If the model is still absent, this returns without notifying the callback.
     */
    public static void recognizeAndTranslate(final Bitmap bitmap, final String sourceLangCode, final String targetLangCode, final WeakReference<TranslateCallback> callback) {
        if (new Language(sourceLangCode).isTessModelDownloaded()) {
            // Async recognitions and translate text
            new AsyncTask<Void, Void, List<TranslatedTextBlock>>() {

                private Exception e;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected List<TranslatedTextBlock> doInBackground(Void... params) {
                    List<TranslatedTextBlock> textBlocks = null;
                    try {
                        // Recognition runs on a pool thread. On failure the bitmap is recycled and
                        // the exception is kept for onPostExecute, which runs on the main thread.
                        textBlocks = TextRecognizer.recognize(sourceLangCode, bitmap, true, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.e = e;
                        bitmap.recycle();
                    }
                    return textBlocks;
                }

                @Override
                protected void onPostExecute(List<TranslatedTextBlock> translatedBlocks) {
                    super.onPostExecute(translatedBlocks);
                    if (e != null) {
                        // A caller that has been garbage-collected gets no error; the result is
                        // simply dropped.
                        TranslateCallback callback1 = callback.get();
                        if (callback1 == null) {
                            return;
                        }
                        callback1.onError(this.e);
                        return;
                    }
                    if (translatedBlocks != null && !translatedBlocks.isEmpty()) {
                        // Only the first recognized block's source text is translated; any further
                        // blocks are ignored.
                        TranslatedTextBlock textBlock = translatedBlocks.get(0);
                        translateTextAsync(textBlock.sourceText, sourceLangCode, targetLangCode, callback);
                    } else {
                        TranslateCallback callback1 = callback.get();
                        if (callback1 == null) {
                            return;
                        }
                        // A null or empty block list is reported as a NullPointerException, so
                        // callers see one error path.
                        callback1.onError(new NullPointerException("Can not recognize texts"));
                    }
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    public static void translateTextAsync(final String text, final String sourceLangCode, final String targetLangCode, final WeakReference<TranslateCallback> callback) {
        // Empty or null text fails immediately, without onStart and without starting any
        // background work.
        if (TextUtils.isEmpty(text)) {
            TranslateCallback callback1 = callback.get();
            if (callback1 != null) {
                callback1.onError(new Exception("Text is empty"));
            }
            return;
        }

        // Codes are converted to two-letter form here, before both the web call and the on-device
        // fallback use them.
        final String sourceIso = new Language(sourceLangCode).getIso2();
        final String targetIso = new Language(targetLangCode).getIso2();
        new AsyncTask<Void, Void, String>() {

            Exception exception;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onStart fires on the main thread before the network work begins.
                TranslateCallback callback1 = callback.get();
                if (callback1 != null) {
                    callback1.onStart(text);
                }
            }

            @Override
            protected String doInBackground(Void... params) {
                String translated = null;
                try {
                    translated = translate(text, sourceIso, targetIso);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.exception = e;
                }
                return translated;
            }

            @Override
            protected void onPostExecute(String translation) {
                super.onPostExecute(translation);
                // Any exception or empty result switches to on-device translation. If the caller
                // is already gone, a null callback is passed, and the on-device listeners skip it.
                if (this.exception != null || TextUtils.isEmpty(translation)) {
                    TranslateCallback callback1 = callback.get();
                    translateOnDevice(text, sourceIso, targetIso, callback1);
                } else {
                    TranslateCallback callback1 = callback.get();
                    if (callback1 != null) {
                        // false marks a result that came from a web service rather than from the
                        // on-device model.
                        callback1.onResult(translation, false);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * onResult with onDevice true carries either an on-device translation or, after a fallback,
     * the untranslated original text.
     */
    public interface TranslateCallback {
        void onStart(String originText);
        void onResult(String result, boolean onDevice);
        void onError(Exception e);
    }

    /**
     * Receives the ML Kit recognition result, or the exception from a failed recognition task.
     */
    public interface OcrCallback {
        void onSuccess(Text texts);
        void onFailure(Exception e);
    }
}
