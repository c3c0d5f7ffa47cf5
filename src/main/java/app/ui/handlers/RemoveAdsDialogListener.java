/*
 * Handles the remove-ads menu click. It closes the drawer and, without write-storage permission,
 * shows a permission guide dialog instead. Otherwise it builds a custom dialog from
 * dialog_remove_ads whose watch-video and remove-ads options share one MainHostCallback, while a
 * close button dismisses it. The dialog's texts are filled with a fixed limit and the current ad
 * counters before it is shown.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.download.DialogDismissListener;
import app.download.RemoveAdsListener;
import app.download.WatchVideoListener;
import app.util.TranslateUtils;

import com.cylerix.translate.R;
import com.cylerix.translate.ui.MainActivity;

public final class RemoveAdsDialogListener implements View.OnClickListener {
    public final MainActivity activity;

    public RemoveAdsDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        activity.binding.drawerLayout.closeDrawer(8388611);
        // checkSelfPermission returns 0 only for a granted permission, so any other value routes
        // to GuidePermissionCallback and stops here.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            TranslateUtils.showConfirmDialog(activity, R.string.app_name, R.string.write_storage_msg, new GuidePermissionCallback(activity));
            return;
        }
        // One callback instance is shared by both option handlers, so they report to the same
        // MainActivity.
        MainHostCallback callback = new MainHostCallback(activity);

        final Dialog dialog = new Dialog(activity);
        // A window feature must be requested before setContentView, which is called further down.
        dialog.requestWindowFeature(1);

        // Inflated without a parent because the dialog becomes its parent through setContentView.
        View view1 = LayoutInflater.from(activity).inflate(R.layout.dialog_remove_ads, null);

        View button2 = view1.findViewById(R.id.llWatchVideo);
        button2.setOnClickListener(new WatchVideoListener(dialog, callback));

        View pattern = view1.findViewById(R.id.llRemoveAds);
        pattern.setOnClickListener(new RemoveAdsListener(dialog, callback));

        View closeButton = view1.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new DialogDismissListener(dialog));

        View removeAdLayout = view1.findViewById(R.id.removeAdLayout);
        View llContainAds = view1.findViewById(R.id.llContainAds);

        TextView guideAds = view1.findViewById(R.id.guideAds);
        TextView countTimeAds = view1.findViewById(R.id.countTimeAds);

        // A fixed number shown in the free-version guide text, independent of the counters read
        // below.
        int limit = 9;

        guideAds.setText(activity.getString(R.string.guide_free_version, limit));

        removeAdLayout.setVisibility(View.VISIBLE);
        llContainAds.setVisibility(View.VISIBLE);
        // Example: a shown count of 3 and a maximum of 10 are passed in that order as the two
        // format arguments of non_ads_msg.
        int showAdsCount = TranslateUtils.getShowAdsCount(activity);
        int pGetFreeAdsMax = TranslateUtils.getFreeAdsMax(activity);
        countTimeAds.setText(activity.getString(R.string.non_ads_msg, showAdsCount, pGetFreeAdsMax));

        dialog.setContentView(view1);
        // Back presses and outside taps are ignored, which leaves the close button wired above as
        // the explicit way out.
        dialog.setCancelable(false);
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values, giving full width and a
                // height fitted to the content; the transparent background lets the layout draw
                // its own edges.
                window.setLayout(-1, -2);
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            dialog.show();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
