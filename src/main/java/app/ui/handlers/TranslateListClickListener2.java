package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.TranslateActivity;

import java.util.List;

public final class TranslateListClickListener2 implements View.OnClickListener {

    public final List words;
    public final TranslateActivity activity;

    public TranslateListClickListener2(TranslateActivity activity, List words) {
        this.activity = activity;
        this.words = words;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.showImageResults(this.words);
    }
}
