/*
 * Runs on the UI thread: it stops the refresh spinner, installs a new ExamAdapter over the loaded
 * exams, and hides the progress bar. The adapter's click callback receives a RemoteFile and an
 * availability flag. An available exam is shown after a loaded interstitial for non-subscribers,
 * with ExamAdCallback opening it on dismissal, or opened directly in ExamActivity otherwise; an
 * unavailable one calls MainActivity.showPremium.
 */
package app.exam.directions;

import app.exam.adapter.ExamAdapter;
import app.util.TranslateUtils;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylerix.translate.model.RemoteFile;
import com.cylerix.translate.ui.ExamActivity;
import com.cylerix.translate.ui.MainActivity;

import java.util.ArrayList;

public final class MetadataUiUpdater implements Runnable {
  public final ExamFragment fragment;
  public final ArrayList files;

  public MetadataUiUpdater(ExamFragment fragment, ArrayList files) {
    this.fragment = fragment;
    this.files = files;
  }

  @Override
  public final void run() {
    SwipeRefreshLayout refreshLayout = this.fragment.getBinding().secondaryRefresh;
    refreshLayout.setRefreshing(false);
    ExamFragment owner = this.fragment;
    androidx.fragment.app.FragmentActivity activity = owner.requireActivity();
    ArrayList list = this.files;
    // Handles a click on an exam: opens it (after an ad if one is loaded) or asks to upgrade.
    final class ExamClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
      public ExamClickHandler() {
        super(2);
      }

      @Override
      public Object invoke(Object first, Object second) {
        RemoteFile file = (RemoteFile) first;
        boolean available = (Boolean) second;
        ExamFragment target = MetadataUiUpdater.this.fragment;
        // The exam is recorded before any branch, so ExamAdCallback and onSaveInstanceState see
        // the chosen exam even while the ad is showing.
        target.remoteFile = file;
        if (available) {
          com.google.android.gms.ads.interstitial.InterstitialAd ad;
          if (!TranslateUtils.isSubscribed() && (ad = MetadataUiUpdater.this.fragment.interstitialAd) != null) {
            ad.show(MetadataUiUpdater.this.fragment.requireActivity());
          } else {
            Intent intent = new Intent(MetadataUiUpdater.this.fragment.requireActivity(), ExamActivity.class);
            intent.putExtra("examMetadata", file);
            MetadataUiUpdater.this.fragment.requireActivity().startActivity(intent);
          }
        } else {
          ((MainActivity) target.requireActivity()).showPremium();
        }

        // Function2 must return a value, and Unit stands for none.
        return kotlin.Unit.INSTANCE;
      }
    }
    ExamClickHandler handler = new ExamClickHandler();
    // Each load builds a new adapter, so a refresh replaces the list instead of merging into it.
    owner.adapter = new ExamAdapter(activity, list, handler);
    RecyclerView recycler = this.fragment.getBinding().recycler;
    recycler.setAdapter(this.fragment.adapter);
    ProgressBar progressBar = this.fragment.getBinding().progress;
    progressBar.setVisibility(View.GONE);
  }
}
