/*
 * Inflates activity_translate and keeps typed references to its views. These are the source and
 * target language labels with arrowView between them, an engine spinner, and the source EditText
 * with clear, micro, camera, gallery and speak controls. They also include the result area, a
 * loading bar, the word and recent layouts, and the same WebView and image pager set that
 * MeaningBinding holds. inflate looks up twenty-seven views in order and stops at the first null
 * with a NullPointerException naming that id. Otherwise it passes the views to the constructor,
 * which stores each once and then copies several into alias fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.cylerix.translate.R;

/**
 * Views of activity_translate. The handlers reach some views under a second name; those fields
 * hold the same view.
 */
public final class TranslateBinding {
  public final FrameLayout root;

  public final TextView tvLanguageSource;

  public final ImageView arrowView;

  public final TextView tvLanguageTarget;

  /**
   * The spinner, EditText, Button, WebView and ViewPager lookups cast to those exact types.
   * Replacing any of them in the layout with another widget class therefore means changing the
   * field type here too.
   */
  public final Spinner translateEngineSpinner;

  public final EditText tvEnDetect;

  public final TextView tvEnDetectClickWord;

  public final ImageView clearButton;

  public final ImageView micro;

  public final ImageView camera;

  public final ImageView gallery;

  public final ImageView imgSpeakSrc;

  public final Button translateButton;

  public final TextView detectedLanguageText;

  public final ImageView document;

  public final LinearLayout translatedResultLayout;

  public final TextView tvDetectVi;

  public final ImageView imgSpeakTarget;

  public final TextView offlineText;

  public final ProgressBar pbLoading;

  public final LinearLayout wordLayout;

  public final LinearLayout recentLayout;

  public final WebView webView;

  public final FrameLayout imageLayout;

  public final ViewPager viewPager;

  public final ImageView previous;

  public final ImageView next;

  public final ImageView closeButton;

  /** Same view as {@link #tvEnDetect}. */
  public final EditText inputText;

  /** Same view as {@link #tvEnDetect}. */
  public final EditText inputEdit;

  /** Same view as {@link #tvDetectVi}. */
  public final TextView translationText;

  /** Same view as {@link #tvDetectVi}. */
  public final TextView outputText;

  /** Same view as {@link #tvLanguageSource}. */
  public final TextView sourceLangText;

  /** Same view as {@link #tvLanguageSource}. */
  public final TextView sourceLanguageText;

  /** Same view as {@link #tvLanguageTarget}. */
  public final TextView targetLanguageText;

  /** Same view as {@link #translatedResultLayout}. */
  public final LinearLayout translationCard;

  /** Same view as {@link #wordLayout}. */
  public final LinearLayout dictionaryLayout;

  /** Same view as {@link #document}. */
  public final ImageView scanImage;

  /** Same view as {@link #recentLayout}. */
  public final LinearLayout emptyLayout;

  /** Same view as {@link #recentLayout}. */
  public final LinearLayout recentWordsLayout;

  /** Same view as {@link #pbLoading}. */
  public final ProgressBar progressBar;

  /** Same view as {@link #imageLayout}. */
  public final FrameLayout suggestionLayout;

  /** Same view as {@link #viewPager}. */
  public final ViewPager imagePager;

  /** Same view as {@link #viewPager}. */
  public final ViewPager pager;

  /** Same view as {@link #next}. */
  public final ImageView nextButton;

  /** Same view as {@link #previous}. */
  public final ImageView previousButton;

  /**
   * Parameters follow the lookup order in inflate, one per found view. Many neighbours share a
   * type, such as TextView or ImageView, so a swapped argument compiles and wires the wrong view.
   */
  public TranslateBinding(FrameLayout root, TextView tvLanguageSource, ImageView arrowView, TextView tvLanguageTarget, Spinner translateEngineSpinner, EditText tvEnDetect, TextView tvEnDetectClickWord, ImageView clearButton, ImageView micro, ImageView camera, ImageView gallery, ImageView imgSpeakSrc, Button translateButton, TextView detectedLanguageText, ImageView document, LinearLayout translatedResultLayout, TextView tvDetectVi, ImageView imgSpeakTarget, TextView offlineText, ProgressBar pbLoading, LinearLayout wordLayout, LinearLayout recentLayout, WebView webView, FrameLayout imageLayout, ViewPager viewPager, ImageView previous, ImageView next, ImageView closeButton) {
    this.root = root;
    this.tvLanguageSource = tvLanguageSource;
    this.arrowView = arrowView;
    this.tvLanguageTarget = tvLanguageTarget;
    this.translateEngineSpinner = translateEngineSpinner;
    this.tvEnDetect = tvEnDetect;
    this.tvEnDetectClickWord = tvEnDetectClickWord;
    this.clearButton = clearButton;
    this.micro = micro;
    this.camera = camera;
    this.gallery = gallery;
    this.imgSpeakSrc = imgSpeakSrc;
    this.translateButton = translateButton;
    this.detectedLanguageText = detectedLanguageText;
    this.document = document;
    this.translatedResultLayout = translatedResultLayout;
    this.tvDetectVi = tvDetectVi;
    this.imgSpeakTarget = imgSpeakTarget;
    this.offlineText = offlineText;
    this.pbLoading = pbLoading;
    this.wordLayout = wordLayout;
    this.recentLayout = recentLayout;
    this.webView = webView;
    this.imageLayout = imageLayout;
    this.viewPager = viewPager;
    this.previous = previous;
    this.next = next;
    this.closeButton = closeButton;
    // Aliases come from the same parameters, so inputText and inputEdit are tvEnDetect itself.
    // Text set through one name is read back through another, and a listener set through one alias
    // replaces one set through its partner.
    this.inputText = tvEnDetect;
    this.inputEdit = tvEnDetect;
    this.translationText = tvDetectVi;
    this.outputText = tvDetectVi;
    this.sourceLangText = tvLanguageSource;
    this.sourceLanguageText = tvLanguageSource;
    this.targetLanguageText = tvLanguageTarget;
    this.translationCard = translatedResultLayout;
    this.dictionaryLayout = wordLayout;
    this.scanImage = document;
    // emptyLayout and recentWordsLayout are one view, so a visibility change made through either
    // name also applies to the other.
    this.emptyLayout = recentLayout;
    this.recentWordsLayout = recentLayout;
    this.progressBar = pbLoading;
    this.suggestionLayout = imageLayout;
    // imagePager and pager are both viewPager, so an adapter set through either name replaces the
    // one set through the other.
    this.imagePager = viewPager;
    this.pager = viewPager;
    this.nextButton = next;
    this.previousButton = previous;
  }

  /**
   * Returns the root produced by inflate. It has no parent until the caller sets it as content or
   * adds it to a container.
   */
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Fails on the first absent view in lookup order. If both camera and webView are absent, only
   * camera is named, and webView is reported only once camera is restored.
   */
  public static TranslateBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own root, unattached and without
    // layout params from any parent.
    View root = inflater.inflate(R.layout.activity_translate, null, false);
    int id;
    missingId: {
      id = R.id.tvLanguageSource;
      TextView tvLanguageSource = root.findViewById(id);
      if (tvLanguageSource == null) {
        break missingId;
      }
      id = R.id.arrowView;
      ImageView arrowView = root.findViewById(id);
      if (arrowView == null) {
        break missingId;
      }
      id = R.id.tvLanguageTarget;
      TextView tvLanguageTarget = root.findViewById(id);
      if (tvLanguageTarget == null) {
        break missingId;
      }
      id = R.id.translateEngineSpinner;
      Spinner translateEngineSpinner = root.findViewById(id);
      if (translateEngineSpinner == null) {
        break missingId;
      }
      id = R.id.tvEnDetect;
      // findViewById is generic, so this assignment casts the found view. If this id sits on a
      // plain TextView in the layout, the cast throws ClassCastException rather than reaching the
      // missing-view message.
      EditText tvEnDetect = root.findViewById(id);
      if (tvEnDetect == null) {
        break missingId;
      }
      id = R.id.tvEnDetectClickWord;
      TextView tvEnDetectClickWord = root.findViewById(id);
      if (tvEnDetectClickWord == null) {
        break missingId;
      }
      id = R.id.clearButton;
      ImageView clearButton = root.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }
      id = R.id.micro;
      ImageView micro = root.findViewById(id);
      if (micro == null) {
        break missingId;
      }
      id = R.id.camera;
      ImageView camera = root.findViewById(id);
      if (camera == null) {
        break missingId;
      }
      id = R.id.gallery;
      ImageView gallery = root.findViewById(id);
      if (gallery == null) {
        break missingId;
      }
      id = R.id.imgSpeakSrc;
      ImageView imgSpeakSrc = root.findViewById(id);
      if (imgSpeakSrc == null) {
        break missingId;
      }
      id = R.id.translateButton;
      Button translateButton = root.findViewById(id);
      if (translateButton == null) {
        break missingId;
      }
      id = R.id.detectedLanguageText;
      TextView detectedLanguageText = root.findViewById(id);
      if (detectedLanguageText == null) {
        break missingId;
      }
      id = R.id.document;
      ImageView document = root.findViewById(id);
      if (document == null) {
        break missingId;
      }
      id = R.id.translatedResultLayout;
      LinearLayout translatedResultLayout = root.findViewById(id);
      if (translatedResultLayout == null) {
        break missingId;
      }
      id = R.id.tvDetectVi;
      TextView tvDetectVi = root.findViewById(id);
      if (tvDetectVi == null) {
        break missingId;
      }
      id = R.id.imgSpeakTarget;
      ImageView imgSpeakTarget = root.findViewById(id);
      if (imgSpeakTarget == null) {
        break missingId;
      }
      id = R.id.offlineText;
      TextView offlineText = root.findViewById(id);
      if (offlineText == null) {
        break missingId;
      }
      id = R.id.pbLoading;
      ProgressBar pbLoading = root.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }
      id = R.id.wordLayout;
      LinearLayout wordLayout = root.findViewById(id);
      if (wordLayout == null) {
        break missingId;
      }
      id = R.id.recentLayout;
      LinearLayout recentLayout = root.findViewById(id);
      if (recentLayout == null) {
        break missingId;
      }
      // From here on, the ids are the same R.id constants that MeaningBinding looks up. Ids are
      // shared across layouts, so renaming one in activity_translate alone still compiles, but
      // this inflate then throws at runtime.
      id = R.id.webView;
      WebView webView = root.findViewById(id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.imageLayout;
      FrameLayout imageLayout = root.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager viewPager = root.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.previous;
      ImageView previous = root.findViewById(id);
      if (previous == null) {
        break missingId;
      }
      id = R.id.next;
      ImageView next = root.findViewById(id);
      if (next == null) {
        break missingId;
      }
      id = R.id.closeButton;
      ImageView closeButton = root.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }
      // The cast requires the layout's top element to be a FrameLayout. Otherwise
      // ClassCastException is thrown even with all twenty-seven views present.
      return new TranslateBinding((FrameLayout) root, tvLanguageSource, arrowView, tvLanguageTarget, translateEngineSpinner, tvEnDetect, tvEnDetectClickWord, clearButton, micro, camera, gallery, imgSpeakSrc, translateButton, detectedLanguageText, document, translatedResultLayout, tvDetectVi, imgSpeakTarget, offlineText, pbLoading, wordLayout, recentLayout, webView, imageLayout, viewPager, previous, next, closeButton);
    }
    // getResourceName turns the id into a full name of the form package:id/entry, so an absent
    // tvDetectVi gives a message ending in id/tvDetectVi. An id not in the resources throws
    // Resources.NotFoundException instead.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
