/*
 * Backs a list of languages for picking a source or a target language. The constructor builds a
 * Language for each code in the matching code list and marks the one that equals selectedCode. In
 * source mode it also flags premium codes, sorts the list by name, and asks ML Kit for the
 * translation models already downloaded, whose result goes to a LanguageDownloadSuccessListener.
 * getView reuses rows through a tag holder and sets the check, download and purchase icons from
 * each Language's flags, then attaches fresh click listeners.
 */
package app.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.LanguageCodes;

import com.cylerix.translate.R;
import com.cylerix.translate.model.Language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LanguageAdapter extends BaseAdapter {

    /**
     * Constant 0, read by LanguageNameComparator and NoOpResultListener.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public Context context;
    /**
     * Stays null when no code in the chosen list matches selectedCode.
     */
    public Language selectedLanguage;
    public boolean targetMode = false;
    public LanguageSelectListener listener;
    /**
     * Copy of languages taken after sorting; getCount, getItem and getView all read languages
     * instead.
     */
    public List<Language> sortedLanguages = new ArrayList();
    public LayoutInflater inflater;
    public List<Language> languages = new ArrayList();
    /**
     * Works with each Language's purchase flag and the trial check; all three must agree before
     * the purchase icon shows.
     */
    public boolean purchaseEnabled = true;

    public LanguageAdapter(Context context, String selectedCode, boolean targetMode, LanguageSelectListener listener) {
        String[] codes;
        this.context = context;
        this.listener = listener;
        this.targetMode = targetMode;
        if (targetMode) {
            codes = LanguageCodes.targetLanguages;
        } else {
            codes = LanguageCodes.sourceLanguages;
        }
        for (String code : codes) {
            Language language = new Language(code);
            // Matching ignores case, so "EN" selects "en"; a null selectedCode matches nothing and
            // leaves every entry unselected.
            if (code.equalsIgnoreCase(selectedCode)) {
                language.selected = true;
                this.selectedLanguage = language;
            } else {
                language.selected = false;
            }
            this.languages.add(language);
        }
        // Premium flags are set only in source mode; each language scans premiumLanguages and
        // stops at the first code that matches, ignoring case.
        if (!this.targetMode) {
            for (Language language2 : this.languages) {
                String[] premiumCodes = LanguageCodes.premiumLanguages;
                int count = premiumCodes.length;
                int i = 0;
                while (true) {
                    if (i >= count) {
                        break;
                    } else if (premiumCodes[i].equalsIgnoreCase(language2.code)) {
                        language2.purchase = true;
                        break;
                    } else {
                        i++;
                    }
                }
            }
        }
        Collections.sort(this.languages, LanguageNameComparator.INSTANCE);
        this.sortedLanguages.addAll(this.languages);
        this.inflater = LayoutInflater.from(context);
        // The query runs asynchronously, so the list is first drawn without download state; a
        // failure only prints its stack trace.
        com.google.mlkit.common.model.RemoteModelManager.getInstance().getDownloadedModels(com.google.mlkit.nl.translate.TranslateRemoteModel.class).addOnSuccessListener(new LanguageDownloadSuccessListener(this)).addOnFailureListener(Throwable::printStackTrace);
    }

    @Override
    public int getCount() {
        return this.languages.size();
    }

    @Override
    public Object getItem(int i) {
        return this.languages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LanguageViewHolder holder;
        // A new row inflates the layout once and keeps its views in a holder stored as the tag; a
        // recycled row gets its holder back from the tag.
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_language, viewGroup, false);
            holder = new LanguageViewHolder();
            holder.checkIcon = (ImageView) view.findViewById(R.id.checked);
            holder.nameView = (TextView) view.findViewById(R.id.language);
            holder.downloadIcon = (ImageView) view.findViewById(R.id.download);
            holder.purchaseIcon = (ImageView) view.findViewById(R.id.purchase);
            view.setTag(holder);
        } else {
            holder = (LanguageViewHolder) view.getTag();
        }
        Language language = this.languages.get(i);
        holder.nameView.setText(language.name);
        if (language.selected) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so names stay aligned whether or not a row is
            // checked.
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        // In source mode the download icon hides once the model is downloaded or while it is
        // downloading; in target mode only an ongoing download hides it.
        if ((!this.targetMode && language.isModelDownloaded()) || language.downloading) {
            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }
        // The purchase icon needs a premium language, purchases enabled, and no trial available.
        if (language.purchase && this.purchaseEnabled && !app.util.TranslateUtils.isTrialAvailable(this.context)) {
            holder.purchaseIcon.setVisibility(View.VISIBLE);
        } else {
            holder.purchaseIcon.setVisibility(View.GONE);
        }
        // Listeners are recreated on each call because a recycled row may now show another
        // language.
        holder.downloadIcon.setOnClickListener(new DownloadClickListener(this, language));
        view.setOnClickListener(new LanguageClickListener(this, language));
        holder.purchaseIcon.setOnClickListener(new PurchaseClickListener(this));
        return view;
    }

    public interface LanguageSelectListener {

        void onLanguageSelected(Language language);
    }

    public static class LanguageViewHolder {

        public ImageView checkIcon;

        public TextView nameView;

        public ImageView downloadIcon;

        public ImageView purchaseIcon;

        public LanguageViewHolder() {
        }
    }
}
