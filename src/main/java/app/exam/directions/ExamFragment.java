/*
 * Shows exams in a two-column grid with full-width category rows, filled by
 * TranslateUtils.loadExamList, which receives a weak reference to the fragment. Swiping down calls
 * the same load again. The exam the user chooses is kept in remoteFile, so that ExamAdCallback can
 * open it after an interstitial; remoteFile also survives recreation through the saved state. For
 * non-subscribers an interstitial is loaded when the view is created and again after each
 * dismissal.
 */
package app.exam.directions;

import app.exam.adapter.ExamAdapter;
import app.ui.binding.RefreshListBinding;
import app.util.TranslateUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylerix.translate.R;
import com.cylerix.translate.model.RemoteFile;

import java.lang.ref.WeakReference;

public final class ExamFragment extends BaseFragment {
   /**
    * Null until the exam list arrives; the span lookup and onResume both check for that.
    */
   public ExamAdapter adapter;
   public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
   public RefreshListBinding binding;
   /**
    * The exam last clicked; it is read when an ad closes and saved across recreation.
    */
   public RemoteFile remoteFile;

   /**
    * Loads the ad asynchronously. On success it is stored with an ExamAdCallback that opens the
    * chosen exam on dismissal; on failure interstitialAd is cleared, and exams then open directly.
    */
   public final void loadInterstitialAd() {
      androidx.fragment.app.FragmentActivity activity = this.requireActivity();
      String adUnitId = "ca-app-pub-0000000000000000/0000000000";
      com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
      com.google.android.gms.ads.AdRequest request = builder.build();
      com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback callback = new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
				ExamFragment.this.interstitialAd = null;
			}

			@Override
			public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd loaded) {
				com.google.android.gms.ads.interstitial.InterstitialAd ad = loaded;
				ExamFragment.this.interstitialAd = ad;
				ExamAdCallback adCallback = new ExamAdCallback(ExamFragment.this);
				ad.setFullScreenContentCallback(adCallback);
			}
		};
      com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adUnitId, request, callback);
   }

   public final RefreshListBinding getBinding() {
      return this.binding;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setHasOptionsMenu(true);
      SharedPreferences preferences = this.requireActivity().getSharedPreferences("dataPref", Context.MODE_PRIVATE);
      RemoteFile saved;
      // Null when there is no saved state or when no exam had been chosen before recreation.
      if (bundle != null) {
         saved = (RemoteFile) bundle.getParcelable("remoteFile");
      } else {
         saved = null;
      }

      this.remoteFile = saved;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      View view = inflater.inflate(R.layout.fragment_exam, group, false);
      ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
      if (progressBar != null) {
         RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycleView);
         if (recycler != null) {
            // The inflated root must itself be the SwipeRefreshLayout; it is passed to the binding
            // both as the root and as the refresh control.
            SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
            RefreshListBinding newBinding = new RefreshListBinding(layout, progressBar, recycler, layout);
            this.binding = newBinding;
            RecyclerView list = this.binding.recycler;
            list.setHasFixedSize(true);
            Context context = this.getActivity();
            final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            // Category rows span the full width, exam items take one column.
            GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
					@Override
					public int getSpanSize(int position) {
						// Example with 2 columns: an exam item gets span 1, so two sit side by
						// side, while a category row gets span 2. Positions asked for before the
						// adapter exists also get 2.
						Boolean isCategory = null;
						if (ExamFragment.this.adapter != null) {
							ExamAdapter current = ExamFragment.this.adapter;
							if (current != null) {
								isCategory = current.isCategory(position);
							}

							if (!isCategory) {
								return 1;
							}
						}

						return layoutManager.getSpanCount();
					}
				};
            layoutManager.setSpanSizeLookup(spanSizeLookup);
            RecyclerView listView = this.binding.recycler;
            listView.setLayoutManager(layoutManager);
            // Held weakly so the loader does not keep a destroyed fragment alive.
            TranslateUtils.loadExamList(new WeakReference<>(this));
            if (!TranslateUtils.isSubscribed()) {
               this.loadInterstitialAd();
            }

            // Refresh repeats the same load as the first one.
            this.binding.secondaryRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public final void onRefresh() {
						TranslateUtils.loadExamList(new WeakReference<>(ExamFragment.this));
					}
				});
            SwipeRefreshLayout root = this.binding.refreshLayout;
            return root;
         } else {
            String resourceName = view.getResources().getResourceName(R.id.recycleView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
         }
      } else {
         String resourceName = view.getResources().getResourceName(R.id.progressBar);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // Rebinds every row when the fragment resumes, provided the list has already loaded.
      RecyclerView.Adapter current = this.adapter;
      if (current != null) {
         current.notifyDataSetChanged();
      }

   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      RemoteFile file = this.remoteFile;
      // Nothing is saved when no exam was chosen, so onCreate restores null.
      if (file != null) {
         outState.putParcelable("remoteFile", file);
      }

   }
}
