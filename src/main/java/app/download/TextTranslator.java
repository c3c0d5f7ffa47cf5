package app.download;

import a.f.b.c.h.g.a7;
import a.f.b.c.h.g.l7;
import a.f.b.c.h.h.t3;
import a.f.b.c.h.i.ae;
import a.f.b.c.h.i.d9;
import a.f.b.c.h.i.fo;
import a.f.b.c.h.i.hp;
import a.f.b.c.h.i.ip;
import a.f.b.c.h.i.op;
import a.f.b.c.h.i.rn;
import a.f.b.c.h.i.s9;
import a.f.b.c.h.i.zd;
import a.f.b.c.h.j.c6;
import a.f.b.c.h.j.d4;
import a.f.b.c.h.j.e6;
import a.f.b.c.h.j.f6;
import a.f.b.c.h.j.g4;
import a.f.b.c.h.j.h4;
import a.f.b.c.h.j.i4;
import a.f.b.c.h.j.m4;
import a.f.b.c.h.j.n4;
import a.f.b.c.h.j.n6;
import a.f.b.c.h.j.o6;
import a.f.b.c.h.j.x5;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.mlkit.nl.translate.TranslatorImpl;
import com.google.mlkit.nl.translate.internal.TranslateJni;
import com.google.mlkit.vision.common.internal.MobileVisionBase;
import com.google.mlkit.vision.text.internal.TextRecognizerImpl;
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
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Translates text through remote services, falling back to on-device translation, and runs OCR on
 * bitmaps. The remote methods block on network I/O, so callers run them off the UI thread, as
 * translateTextAsync does.
 */
public class TextTranslator {
    // API Google, API Baidu; any failure falls back to Google
    public static String translate(String text, String source, String target) throws IOException, JSONException {
        SharedPreferences userPref = App.instance.getSharedPreferences("settingsPref", 0);
        // 0 selects Google only; any value above 0 enables the Baidu routes below.
        int translateEngine = userPref.getInt("translateEngineType", 0 /* Google */);
        try {
            if (translateEngine > 0 /* Baidu plus Google pivot */) {
                String sourceCodeIso = new Language(source).getIso2();
                String targetCodeIso = new Language(target).getIso2();
                // A Chinese source with a non-English target goes Baidu to English, then Google
                // from English. A zh to zh pair also lands here. An empty English result falls
                // through to the direct Google call at the end.
                if ("zh".equalsIgnoreCase(sourceCodeIso) && !"en".equalsIgnoreCase(targetCodeIso)) {
                    String en = translateBaidu(text, sourceCodeIso, "en");
                    if (!TextUtils.isEmpty(en)) {
                        String translated = translateGoogle(en, "en", targetCodeIso);
                        return translated;
                    }
                } else if (!"en".equalsIgnoreCase(sourceCodeIso) && "zh".equalsIgnoreCase(targetCodeIso)) {
                    String en = translateGoogle(text, sourceCodeIso, "en");
                    if (!TextUtils.isEmpty(en)) {
                        String translated = translateBaidu(en, "en", targetCodeIso);
                        return translated;
                    }
                } else {
                    String translated = translateBaidu(text, sourceCodeIso, targetCodeIso);
                    return translated;
                }
            } else {
                return translateGoogle(text, new Language(source).getIso2(), new Language(target).getIso2());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Reached after a failure or an empty pivot result. On the Google-only setting, a failure
        // at the line above means Google is called a second time.
        return translateGoogle(text, new Language(source).getIso2(), new Language(target).getIso2());
    }

    public static String translateBaidu(String text, String sourceCodeIso, String targetCodeIso) throws IOException, NoSuchAlgorithmException, JSONException {
        String str = "";
        String str2 = "";
        TranslateKey translateKey = App.instance.translateKey;
        if (translateKey != null && translateKey.baiduKey.size() > 0) {
            // A random key per call spreads requests over the configured keys. With no keys, appId
            // and key stay empty strings.
            int x = new Random().nextInt(translateKey.baiduKey.size());
            AppKey key = translateKey.baiduKey.get(x);
            str = key.appId;
            str2 = key.appKey;
        }
        long saltt = System.currentTimeMillis();
        // The signature covers the raw text, while the URL carries the encoded text. The appId,
        // text, salt and key must keep this order.
        String signs = SecurityUtils.hash(str + text + saltt + str2);
        // Only q is URL-encoded; the language codes and appid are inserted as they are.
        String baseUrl2 = "https://api.fanyi.baidu.col/api/trans/vip/translate?q=" + URLEncoder.encode(text, "utf-8") + "&from=" + sourceCodeIso + "&to=" + targetCodeIso + "&appid=" + str + "&salt=" + saltt + "&sign=" + signs;
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(baseUrl2).build();
		Response response = client.newCall(request).execute();
		try {
			ResponseBody body = response.body();
			if (body != null) {
				String content = body.string().toString();
				JSONObject jsonObject = new JSONObject(content);
				// A reply without trans_result throws so that translate() falls back to Google.
				if (jsonObject.has("trans_result")) {
					JSONArray transArray = jsonObject.getJSONArray("trans_result");
					int counts = transArray.length();
					if (counts > 0) {
						StringBuilder translatedText = new StringBuilder();
						// Each result is trimmed and put on its own line, and empty entries are
						// skipped. For example, "Hello " and "world" give "Hello\nworld".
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
			// Reached when trans_result is present but empty.
			throw new IOException("Can not translate");
		} finally {
			// Closing on every path, including throws, releases the connection.
			response.close();
		}
	}

    public static String translateGoogle(String text, String sourceIso, String targetIso) throws IOException, JSONException {
        // The language codes go into the URL unencoded.
        String baseUrl1 = "https://translate.googleapis.com/translate_a/single?client=gtx&sl=" + sourceIso + "&tl=" + targetIso + "&dt=t&q=";
        baseUrl1 += URLEncoder.encode(text, "utf-8");
		OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(baseUrl1).build();
		Response response = client.newCall(request).execute();
		try {
			ResponseBody body = response.body();
			if (body != null) {
				String content = body.string().toString();
				// The reply is a nested array. Element 0 lists segments, and each segment's
				// element 0 is translated text. For example, [[["Hola",..],["mundo",..]]] gives
				// "Hola mundo".
				JSONArray transArray = new JSONArray(content);
				int counts = transArray.length();
				if (counts > 0) {
					transArray = transArray.getJSONArray(0);
					int length = transArray.length();
					StringBuilder translatedText = new StringBuilder();
					for (int i = 0; i < length; i++) {
						// getJSONArray throws JSONException if a segment is not an array.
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
			// Null means no usable reply. Callers check with TextUtils.isEmpty, so null counts as
			// a failure.
			return null;
		} finally {
			response.close();
		}
	}

    /**
     * If either language has no on-device model, the original text is returned through onResult
     * with onDevice true, not as an error. A null callback is allowed.
     */
    public static void translateOnDevice(final String text, String source, String target, final TranslateCallback translateCallback) {
        Language sourceLang = new Language(source);
        Language targetLang = new Language(target);
        final String sourceModel = a.f.f.b.b.a_2.a(sourceLang.getIso2());
        final String targetModel = a.f.f.b.b.a_2.a(targetLang.getIso2());
        if (sourceModel == null || targetModel == null) {
            if (translateCallback != null) {
                translateCallback.onResult(text, true);
            }
            return;
        }
        Objects.requireNonNull(sourceModel, "null reference");
        Objects.requireNonNull(targetModel, "null reference");
        // Builds the on-device translator for the language pair
        a.f.f.b.b.d_2 translateOptions = new a.f.f.b.b.d_2(sourceModel, targetModel, null);
        TranslatorImpl.a_2 translatorFactory = a.f.f.a.d.h_2.c().a(TranslatorImpl.a_2.class);
        a.f.d.s.b_2<a.f.f.b.b.e.e0> modelManagerProvider = translatorFactory.a;
        TranslateJni translateJni = (TranslateJni) translatorFactory.b.b(translateOptions);
        a.f.f.b.b.e.w loggerFactory = translatorFactory.c;
        zd loggingOptionsBuilder = ae.j();
        loggingOptionsBuilder.j(sourceModel);
        loggingOptionsBuilder.k(targetModel);
        ae loggingOptions = loggingOptionsBuilder.g();
        rn baseLogger = loggerFactory.a;
        a.f.f.b.b.e.x translatorLogger = new a.f.f.b.b.e.x(baseLogger, loggingOptions);
        Executor executor = translatorFactory.e.a(null);
        a.f.f.b.b.e.v modelHandler = translatorFactory.f;
        final TranslatorImpl translatorImpl = new TranslatorImpl(translateOptions, modelManagerProvider, translateJni, translatorLogger, executor, modelHandler);
        a.f.f.a.d.b_2.a_2 closeGuardFactory = translatorFactory.g;
        a.f.f.b.b.e.e_2 statsHolder = translatorFactory.d;
        a.f.f.b.b.q closeAction = new a.f.f.b.b.q(translatorImpl);
        a7 commonLogger = l7.a("common");
        a.f.f.a.d.a_2 guardContext = closeGuardFactory.a;
        translatorImpl.q = new a.f.f.a.d.b_2(translatorImpl, 1, guardContext, closeAction, commonLogger);
        translatorImpl.l.get().b.incrementAndGet();
        a.f.f.b.b.e.x implLogger = translatorImpl.m;
        implLogger.e(implLogger.f(s9.k()), d9.ON_DEVICE_TRANSLATOR_CREATE);
        op tracker = statsHolder.a_5;
        long trackerValue = op.f;
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        fo timing = new fo();
        timing.a();
        a.f.b.c.l.k completionSource = new a.f.b.c.l.k<>();
        tracker.i.execute(new ip(tracker, date, trackerValue, timing, completionSource));
        completionSource.a_5.p(tracker.i, new hp(tracker));
        // Makes sure the model is present, then translates
        a.f.f.a.c.b_2 conditions = new a.f.f.a.c.b_2(false, true);
        Object initMarker = a.f.f.a.d.g_2.a;
        a.f.f.a.d.u directExecutor = a.f.f.a.d.u.INSTANCE;
        // If the model step fails, FallbackFailureListener returns the untranslated text. Once the
        // step succeeds, TranslatorChainListener runs the translation, and a failure there reaches
        // onError.
        translatorImpl.o.j(directExecutor, new a.f.f.b.b.r(translatorImpl, conditions))
                .f(new TranslatorChainListener(translatorImpl, text, translateCallback))
                .d(new FallbackFailureListener(translateCallback, text));
    }

    /**
     * renew makes the success listener recycle the bitmap before calling back.
     */
    public static void recognizeText(final Bitmap bitmap, boolean renew, final OcrCallback ocrCallback) {
        long startTime = SystemClock.elapsedRealtime();
        Integer imageFormat = 0;
        a.f.f.c.a.a_2 inputImage = new a.f.f.c.a.a_2(bitmap, 0);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int allocationByteCount = bitmap.getAllocationByteCount();
        n6 currentLoggerFactory = o6.a_5;
        Class<o6> loggerClass;
        Class outerLock = loggerClass = o6.class;
        e6 logger;
        // Creating the logger under the class lock means concurrent calls share a single instance.
        synchronized (loggerClass) {
            Boolean enableFirelog = Boolean.TRUE;
            a.f.b.a.d_2 priority = a.f.b.a.d_2.VERY_LOW;
            Boolean enableClearcut = o6.b.contains("vision-common");
            String missing = "";
            if (enableClearcut == null) {
                missing = "".concat(" enableClearcut");
            }
            if (enableFirelog == null) {
                missing = String.valueOf(missing).concat(" enableFirelog");
            }
            if (imageFormat == null) {
                missing = String.valueOf(missing).concat(" firelogEventType");
            }
            if (!missing.isEmpty()) {
                String message = missing.length() != 0 ? "Missing required properties:".concat(missing)
                        : new String("Missing required properties:");
                throw new IllegalStateException(message);
            }
            boolean clearcutEnabled = enableClearcut;
            int eventType = imageFormat;
            x5 loggingOptions = new x5("vision-common", clearcutEnabled, true, priority, eventType);
            synchronized (outerLock) {
                if (o6.a_5 == null) {
                    o6.a_5 = new n6();
                }
                logger = (e6) o6.a_5.b(loggingOptions);
            }
        }
        long constructionTime = SystemClock.elapsedRealtime() - startTime;
        m4 eventName = m4.INPUT_IMAGE_CONSTRUCTION;
        long now = SystemClock.elapsedRealtime();
        // Logs the image construction at most once every 30 seconds
        if (logger.i.get(eventName) == null || now - logger.i.get(eventName).longValue() > TimeUnit.SECONDS.toMillis(30L)) {
            logger.i.put(eventName, now);
            g4 imageInfoBuilder = new g4();
            imageInfoBuilder.c = d4.BITMAP;
            imageInfoBuilder.b = h4.BITMAP;
            // Each value is masked to non-negative. For example, -1 & 0x7fffffff gives 2147483647.
            imageInfoBuilder.d = Integer.valueOf(allocationByteCount).intValue() & 0x7fffffff;
            imageInfoBuilder.f = Integer.valueOf(height).intValue() & 0x7fffffff;
            imageInfoBuilder.e = Integer.valueOf(width).intValue() & 0x7fffffff;
            imageInfoBuilder.a = Long.valueOf(constructionTime) & 0x7fffffffffffffffL;
            imageInfoBuilder.g = imageFormat.intValue() & 0x7fffffff;
            i4 imageInfo = new i4(imageInfoBuilder);
            n4 event = new n4();
            event.c = imageInfo;
            f6 eventWrapper = new f6(event);
            Object initMarker = a.f.f.a.d.g_2.a;
            c6 logTask = new c6(logger, eventWrapper, eventName);
            a.f.f.a.d.g_2.a().c.post(logTask);
        }
        a.f.f.c.b.b_2 recognizerOptions = new a.f.f.c.b.b_2(null, false);
        a.f.f.c.b.d.j recognizerFactory = a.f.f.a.d.h_2.c().a(a.f.f.c.b.d.j.class);
        MobileVisionBase textRecognizer = new TextRecognizerImpl((a.f.f.c.b.d.l) recognizerFactory.a.b(recognizerOptions), recognizerFactory.b.a(recognizerOptions.b), t3.L(recognizerOptions.a()), recognizerOptions.d());
        a.f.b.c.l.j processTask;
        // Locking the recognizer makes the closed check and the dispatch one step, so a concurrent
        // close cannot slip in between.
        synchronized (textRecognizer) {
            a.f.b.c.c.a_2.i(inputImage, "InputImage can not be null");
            a.f.f.a.a_2 error;
            // A closed recognizer yields a failed task with code 14 instead of throwing.
            if (textRecognizer.k.get()) {
                error = new a.f.f.a.a_2("This detector is already closed!", 14);
                processTask = t3.d(error);
            } else if (inputImage.b >= 32 && inputImage.c >= 32) {
                processTask = textRecognizer.l_2.a(textRecognizer.n, new a.f.f.c.a.b.f_2(textRecognizer, inputImage), textRecognizer.m.a);
            } else {
                error = new a.f.f.a.a_2("InputImage width and height should be at least 32!", 3);
                processTask = t3.d(error);
            }
        }
        OcrSuccessListener successListener = new OcrSuccessListener(renew, bitmap, ocrCallback);
        // This cast requires the returned task to be a j0 instance.
        a.f.b.c.l.j0 taskImpl = (a.f.b.c.l.j0) processTask;
        Executor mainExecutor = a.f.b.c.l.l.a;
        taskImpl.g(mainExecutor, successListener);
        taskImpl.e(mainExecutor, new OcrFailureListener(renew, bitmap, ocrCallback));
    }

    /**
     * Without the model, a toast is shown and the download is started. Recognition runs only if
     * the download reports a non-empty session id; otherwise nothing further happens and the
     * callback is never called.
     */
    public static void ensureModelThenRecognize(final Bitmap bitmap, final String sourceLangCode, final String targetLangCode, final WeakReference<TranslateCallback> callback) {
        final Language sourceLanguage = new Language(sourceLangCode);
        if (sourceLanguage.isTessModelDownloaded()) {
            recognizeAndTranslate(bitmap, sourceLangCode, targetLangCode, callback);
        } else {
            String message = App.instance.getString(R.string.downloading) + " " + sourceLanguage.name;
            Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show();
            TranslateUtils translateUtils = null;
            translateUtils.downloadTrainedData(sourceLanguage, new TranslationCallback() {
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
     * Does nothing, and never calls the callback, when the model is missing.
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
                        textBlocks = OcrEngine.recognize(sourceLangCode, bitmap, true, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.e = e;
                        // The bitmap is recycled only on failure. On success it is left to the
                        // caller.
                        bitmap.recycle();
                    }
                    return textBlocks;
                }

                @Override
                protected void onPostExecute(List<TranslatedTextBlock> translatedBlocks) {
                    super.onPostExecute(translatedBlocks);
                    if (e != null) {
                        // The callback is weakly held, so results are dropped if it has been
                        // collected.
                        TranslateCallback callback1 = (TranslateCallback) callback.get();
                        if (callback1 == null) {
                            return;
                        }
                        callback1.onError(this.e);
                        return;
                    }
                    if (translatedBlocks != null && !translatedBlocks.isEmpty()) {
                        // Only the first block's source text is translated; later blocks are
                        // ignored.
                        TranslatedTextBlock textBlock = translatedBlocks.get(0);
                        translateTextAsync(textBlock.sourceText, sourceLangCode, targetLangCode, callback);
                    } else {
                        TranslateCallback callback1 = (TranslateCallback) callback.get();
                        if (callback1 == null) {
                            return;
                        }
                        // An empty or null OCR result is reported as a NullPointerException.
                        callback1.onError(new NullPointerException("Can not recognize texts"));
                    }
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    public static void translateTextAsync(final String text, final String sourceLangCode, final String targetLangCode, final WeakReference<TranslateCallback> callback) {
        // Empty or null text is rejected at once, without onStart.
        if (TextUtils.isEmpty(text)) {
            TranslateCallback callback1 = (TranslateCallback) callback.get();
            if (callback1 != null) {
                callback1.onError(new Exception("Text is empty"));
            }
            return;
        }

        final String sourceIso = new Language(sourceLangCode).getIso2();
        final String targetIso = new Language(targetLangCode).getIso2();
        new AsyncTask<Void, Void, String>() {

            Exception exception;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                TranslateCallback callback1 = (TranslateCallback) callback.get();
                if (callback1 != null) {
                    // onStart runs on the UI thread before any network work.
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
                // An exception or an empty result moves on to on-device translation. A collected
                // callback passes null there, and the result is then dropped.
                if (this.exception != null || TextUtils.isEmpty(translation)) {
                    TranslateCallback callback1 = (TranslateCallback) callback.get();
                    translateOnDevice(text, sourceIso, targetIso, callback1);
                } else {
                    TranslateCallback callback1 = (TranslateCallback) callback.get();
                    if (callback1 != null) {
                        // onDevice false marks a remote result.
                        callback1.onResult(translation, false);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * onResult with onDevice true also carries the untranslated original whenever on-device
     * translation is unavailable or fails.
     */
    public interface TranslateCallback {
        void onStart(String originText);
        void onResult(String result, boolean onDevice);
        void onError(Exception e);
    }

    /**
     * OCR results arrive through the executor used in recognizeText.
     */
    public interface OcrCallback {
        void onSuccess(a.f.f.c.b.a_2 texts);
        void onFailure(Exception e);
    }
}
