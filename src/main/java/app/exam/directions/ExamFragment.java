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

/**
 * Lists exams in a two-column grid and opens ExamActivity for the chosen one. An interstitial
 * shows first when one is loaded.
 */
public final class ExamFragment extends BaseFragment {
   public ExamAdapter adapter;
   /**
    * Null while no ad is loaded; exams then open directly.
    */
   public a.f.b.c.a.y.a_2 interstitialAd;
   public RefreshListBinding binding;
   /**
    * The exam last clicked, kept across recreation so the ad callback can still open it.
    */
   public RemoteFile remoteFile;

   public final void loadInterstitialAd() {
      c.n.b.p activity = this.z0();
      String adUnitId = "ca-app-pub-0000000000000000/0000000000";
      a.f.b.c.a.f_2.a_2 builder = new a.f.b.c.a.f_2.a_2();
      a.f.b.c.a.f_2 request = new a.f.b.c.a.f_2(builder);
      a.f.b.c.a.y.b_2 callback = new a.f.b.c.a.y.b_2() {
			@Override
			public void a(a.f.b.c.a.m loadAdError) {
				ExamFragment.this.interstitialAd = null;
			}

			@Override
			public void b(Object loaded) {
				a.f.b.c.a.y.a_2 ad = (a.f.b.c.a.y.a_2) loaded;
				ExamFragment.this.interstitialAd = ad;
				ExamAdCallback adCallback = new ExamAdCallback(ExamFragment.this);
				ad.b(adCallback);
			}
		};
      a.f.b.c.a.y.a_2.a(activity, adUnitId, request, callback);
   }

   public final RefreshListBinding getBinding() {
      return this.binding;
   }

   @Override
   public void V(Bundle bundle) {
      super.V(bundle);
      this.H0(true);
      SharedPreferences preferences = this.z0().getSharedPreferences("dataPref", 0);
      RemoteFile saved;
      if (bundle != null) {
         saved = (RemoteFile) bundle.getParcelable("remoteFile");
      } else {
         saved = null;
      }

      this.remoteFile = saved;
   }

   @Override
   public View Z(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      View view = inflater.inflate(R.layout.fragment_exam, group, false);
      ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
      if (progressBar != null) {
         RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycleView);
         if (recycler != null) {
            SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
            RefreshListBinding newBinding = new RefreshListBinding(layout, progressBar, recycler, layout);
            this.binding = newBinding;
            RecyclerView list = this.binding.recycler;
            list.setHasFixedSize(true);
            Context context = this.n();
            // Two columns. Example: one category row followed by four exams fills three rows.
            final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            // Category rows span the full width, exam items take one column.
            GridLayoutManager.c_2 spanSizeLookup = new GridLayoutManager.c_2() {
					@Override
					public int c(int position) {
						Boolean isCategory = null;
						// Before the adapter exists, every position gets the same span as a
						// category row.
						if (ExamFragment.this.adapter != null) {
							ExamAdapter current = ExamFragment.this.adapter;
							if (current != null) {
								isCategory = current.isCategory(position);
							}

							if (!isCategory) {
								return 1;
							}
						}

						return layoutManager.R;
					}
				};
            layoutManager.W = spanSizeLookup;
            RecyclerView listView = this.binding.recycler;
            listView.setLayoutManager(layoutManager);
            // Held weakly so the check does not keep a destroyed fragment alive.
            TranslateUtils.startSubscriptionCheck(new WeakReference<>(this));
            if (!TranslateUtils.isSubscribed()) {
               this.loadInterstitialAd();
            }

            // Refresh repeats the same subscription check as the first load.
            this.binding.secondaryRefresh.setOnRefreshListener(new SwipeRefreshLayout.h_2() {
					@Override
					public final void a() {
						TranslateUtils.startSubscriptionCheck(new WeakReference<>(ExamFragment.this));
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
   public void o0() {
      this.O = true;
      RecyclerView.d_2 current = this.adapter;
      if (current != null) {
         current.a_5.b();
      }

   }

   @Override
   public void p0(Bundle outState) {
      RemoteFile file = this.remoteFile;
      // Nothing is saved when no exam was chosen, so V restores null.
      if (file != null) {
         outState.putParcelable("remoteFile", file);
      }

   }
}
