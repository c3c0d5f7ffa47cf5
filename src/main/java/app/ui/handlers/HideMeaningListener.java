/*
 * Click handler that sets MeaningActivity's meaning layout to GONE, so the layout stops taking
 * space until shown again.
 */
package app.ui.handlers;

import android.view.View;

import com.cylerix.translate.ui.MeaningActivity;

public final class HideMeaningListener implements View.OnClickListener {
    public final MeaningActivity activity;

    public HideMeaningListener(MeaningActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.binding.meaningLayout.setVisibility(View.GONE);
    }
}
