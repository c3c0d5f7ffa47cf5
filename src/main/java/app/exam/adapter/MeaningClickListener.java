/*
 * Opens MeaningActivity for the word cached at this page's position, sending it as JSON under the
 * "word" extra. It then dismisses the lock screen whether or not a word was found.
 */
package app.exam.adapter;

import app.game.LockScreenContext;
import com.google.gson.Gson;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.cylerix.translate.parcelable.LearnWord;
import com.cylerix.translate.ui.MeaningActivity;

public final class MeaningClickListener implements View.OnClickListener {

    public final WordPagerAdapter adapter;

    public final int position;

    public MeaningClickListener(WordPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        WordPagerAdapter pagerAdapter = adapter;
        int position = this.position;
        Intent intent;
        // wordCache is filled by WordLoadTask on a background thread, so this is null until that
        // page's word has loaded, and the click then only dismisses the lock screen.
        LearnWord word = pagerAdapter.wordCache.get(position);
        if (word != null) {
            String wordJson = new Gson().toJson(word);
            // An activity context can start the screen directly; any other context, such as a
            // service, needs FLAG_ACTIVITY_NEW_TASK, and the component is named from this app's
            // package.
            if (pagerAdapter.context instanceof Activity) {
                intent = new Intent(pagerAdapter.context, MeaningActivity.class);
            } else {
                intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName(pagerAdapter.context.getPackageName(), MeaningActivity.class.getName()));
            }
            intent.putExtra("word", wordJson);
            pagerAdapter.context.startActivity(intent);
        }
        ((LockScreenContext) adapter).lockScreen.dismiss();
    }
}
