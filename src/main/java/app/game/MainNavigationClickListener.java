/*
 * Opens MainActivity on click and then dismisses the given overlay.
 */
package app.game;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cylerix.translate.ui.MainActivity;

/**
 * Слушатель нажатий, открывающий MainActivity
 */
public final class MainNavigationClickListener implements View.OnClickListener {
    /**
     * Класс-объект
     */
    public final LockScreenOverlay navigator;
    /**
     * Переданный контекст
     */
    public final Context context;

    public MainNavigationClickListener(final LockScreenOverlay navigator, final Context context) {
        this.navigator = navigator;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        final Intent intent;

        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, and the component is named by package and class.
        if (context instanceof Activity) {
            intent = new Intent(context, MainActivity.class);
        } else {
            intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(context.getPackageName(), MainActivity.class.getName()));
        }

        context.startActivity(intent);
        // The overlay is dismissed only after the start request has been made.
        navigator.dismiss();
    }
}
