/*
 * Sorts languages by display name using String.compareTo, which is case-sensitive, so any name
 * starting with an uppercase letter comes before any name starting with a lowercase one.
 */
package app.exam.adapter;

import com.cylerix.translate.model.Language;

import java.util.Comparator;

public final class LanguageNameComparator implements Comparator {

    public static final LanguageNameComparator INSTANCE = new LanguageNameComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Language language = (Language) obj;
        Language language2 = (Language) obj2;
        int defaultValue = LanguageAdapter.DEFAULT_VALUE;
        return language.name.compareTo(language2.name);
    }
}
