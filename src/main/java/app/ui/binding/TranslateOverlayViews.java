/*
 * Holds typed references to the views of the translated_result panel under role names. Each
 * constructor argument is named after its layout id and copied into a field with a different name.
 * No lookup or null check happens here, so any view passed in is stored as is.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Views of translated_result, the floating translation panel. TranslateOverlay looks the views up
 * and passes them in id order. The listeners reach the source field under three names (sourceText,
 * inputText, sourceInput); all three hold the same EditText.
 */
public final class TranslateOverlayViews {
  public final LinearLayout root;

  public final ImageView copyTranslatedButton;

  public final ImageView copySourceButton;

  public final TextView wordModeButton;

  public final ImageView retranslateButton;

  public final ImageView speakSourceButton;

  public final ImageView speakTargetButton;

  public final TextView offlineText;

  public final ProgressBar progressBar;

  public final ImageView swapButton;

  public final Spinner engineSpinner;

  public final TextView translateFromLabel;

  public final TextView translatedText;

  public final EditText sourceText;

  public final EditText inputText;

  public final EditText sourceInput;

  public final TextView wordClickText;

  public final TextView sourceLangLabel;

  public final TextView targetLangLabel;

  /**
   * Takes nineteen views and keeps seventeen of them in nineteen fields: imgClose and imgCut are
   * not stored, and tvEnDetect fills three fields. Parameters are alphabetical by id and many
   * share ImageView or TextView, so a misplaced argument compiles and binds the wrong control.
   */
  public TranslateOverlayViews(LinearLayout root, ImageView imgClose, ImageView imgCopy,
      ImageView imgCopySrc, ImageView imgCut, ImageView imgRestart, ImageView imgSpeakSrc,
      ImageView imgSpeakTarget, TextView offlineText, ProgressBar pbLoading,
      ImageView resultImgSwap, Spinner spnTranslationResult, TextView translateFrom,
      TextView tvClickWord, TextView tvDetectVi, EditText tvEnDetect,
      TextView tvEnDetectClickWord, TextView tvLanguageSource, TextView tvLanguageTarget) {
    this.root = root;
    this.copyTranslatedButton = imgCopy;
    this.copySourceButton = imgCopySrc;
    // tvClickWord becomes wordModeButton, while tvEnDetectClickWord becomes wordClickText. The
    // similar ids map to different fields, so match them with care.
    this.wordModeButton = tvClickWord;
    this.retranslateButton = imgRestart;
    this.speakSourceButton = imgSpeakSrc;
    this.speakTargetButton = imgSpeakTarget;
    this.offlineText = offlineText;
    this.progressBar = pbLoading;
    this.swapButton = resultImgSwap;
    // The id-to-field renaming continues here: spnTranslationResult becomes engineSpinner, and
    // resultImgSwap just above becomes swapButton.
    this.engineSpinner = spnTranslationResult;
    this.translateFromLabel = translateFrom;
    this.translatedText = tvDetectVi;
    this.sourceText = tvEnDetect;
    this.inputText = tvEnDetect;
    this.sourceInput = tvEnDetect;
    this.wordClickText = tvEnDetectClickWord;
    this.sourceLangLabel = tvLanguageSource;
    this.targetLangLabel = tvLanguageTarget;
  }
}
