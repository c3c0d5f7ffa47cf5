package app.span;

import app.billing2.DictionaryPopup;

import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cylerix.translate.model.Dictionary;
import com.cylerix.translate.model.Language;

/**
 * Clickable text span that hands its query and language pair to the attached popup when tapped.
 */
public class TranslateSpan extends ClickableSpan {
	public String query;
	public String fromLang;
	public String toLang;
	public DictionaryPopup dictionaryPopup;

	public TranslateSpan(String fromLang, String toLang, String query) {
		this.query = query;
		this.fromLang = fromLang;
		this.toLang = toLang;
	}
	
	@Override
	public void onClick(View widget) {
		// Tapping does nothing until a popup is assigned to dictionaryPopup, and it ignores a null or
		// empty query.
		if (dictionaryPopup != null && !TextUtils.isEmpty(query)) {
			// look the clicked text up in the first dictionary
			dictionaryPopup.fromLang = new Language(fromLang).getIso2();
			dictionaryPopup.toLang = new Language(toLang).getIso2();
			dictionaryPopup.word = query;
			// Earlier results are cleared before the new lookup is started.
			dictionaryPopup.loadedPages.clear();
			dictionaryPopup.loadDictionary(Dictionary.dictionaries.get(0), true);
		}
	}

}
