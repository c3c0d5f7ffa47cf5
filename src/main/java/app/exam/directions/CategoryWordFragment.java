/*
 * Lists word categories from a Room database, lets the user pick one of four game modes for a
 * category, and opens GameActivity with that category's words. Categories load on a background
 * thread when category_word.db exists and is non-empty; otherwise the fragment waits for
 * WordDbPreloadTask to call onFinished and checks again. For users without a subscription, an
 * interstitial is loaded up front and shown at most once per category for each fragment instance.
 * While the ad is on screen, the chosen mode and words wait in gameType and words;
 * CategoryAdCallback uses them when the ad closes, and onSaveInstanceState keeps them across
 * recreation.
 */
package app.exam.directions;

import app.data.loader.WordDbPreloadTask;
import app.db.dao.CategoryWordDao;
import app.download.CategoryActionListener;
import app.download.GuessOptionListener;
import app.download.PairOptionListener;
import app.download.TypeOptionListener;
import app.download.ViewOptionListener;
import app.exam.adapter.CategoryAdapter;
import app.ui.binding.RecyclerContainerBinding;
import app.util.TranslateUtils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.translate.App;
import com.cylerix.translate.R;
import com.cylerix.translate.database.AppDatabase;
import com.cylerix.translate.database.CategoryWordDatabase;
import com.cylerix.translate.database.model.CategoryWord;
import com.cylerix.translate.ui.GameActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CategoryWordFragment extends BaseFragment implements CategoryAdapter.CategorySelectListener, WordDbPreloadTask.WordDbListener {
   /**
    * Set in onCreateView; loadCategoryWords and onFinished dereference it, so they rely on the
    * view having been created first.
    */
   public RecyclerContainerBinding binding;
   /**
    * Holds a loaded ad until it is shown or fails; null means no ad is ready, and
    * launchGameAfterAd then starts games directly.
    */
   public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
   /**
    * Game words waiting for the ad to close; null or empty means no game is pending.
    */
   public ArrayList<CategoryWord> words;
   public final String tag = CategoryWordFragment.class.getSimpleName();
   /**
    * Mode codes passed by onCategorySelected: 1 view, 2 pair, 3 guess, 4 type; 1 is the default.
    */
   public int gameType;
   /**
    * Category flags for ads already shown; this map is not written to the saved state, so it
    * starts empty after recreation.
    */
   public HashMap<String, Boolean> shownCategories;

   public CategoryWordFragment() {
      this.gameType = 1;
      this.shownCategories = new HashMap<>();
   }

   // Shows the interstitial once per category before the game; otherwise starts the game directly.
   public static final void launchGameAfterAd(final CategoryWordFragment fragment, final String category, final int gameType, final ArrayList words) {
      Boolean shown = fragment.shownCategories.get(category);
      // Three cases go straight to the game: a subscriber, no loaded ad, or a category whose ad
      // was already shown. Example: the first tap on a category with an ad loaded shows the ad,
      // and a later tap on that same category skips it even when a new ad has loaded.
      if (TranslateUtils.isSubscribed() || fragment.interstitialAd == null || shown != null && shown) {
         fragment.startGame(gameType, words);
      } else if (fragment.interstitialAd != null) {
         fragment.shownCategories.put(category, true);
         fragment.gameType = gameType;
         fragment.words = words;
         com.google.android.gms.ads.interstitial.InterstitialAd ad = fragment.interstitialAd;
         ad.show(fragment.requireActivity());
      }

   }

	/**
	 * The ad loads asynchronously. On success it is stored in interstitialAd with a
	 * CategoryAdCallback attached; on failure the field is cleared. This runs from onCreateView
	 * and again after each dismissed ad, and requireActivity makes it throw if the fragment is
	 * detached.
	 */
	public final void loadInterstitialAd() {
		com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
		com.google.android.gms.ads.AdRequest request = builder.build();
		androidx.fragment.app.FragmentActivity activity = requireActivity();

		com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback callback = new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
				@Override
				public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
					CategoryWordFragment owner = CategoryWordFragment.this;
					String tag = owner.tag;
					owner.interstitialAd = null;
				}

				@Override
				public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd loaded) {
					com.google.android.gms.ads.interstitial.InterstitialAd ad = loaded;
					CategoryWordFragment.this.interstitialAd = ad;
					CategoryAdCallback adCallback = new CategoryAdCallback(CategoryWordFragment.this);
					ad.setFullScreenContentCallback(adCallback);
				}
			};
		com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", request, callback);
	}

   /**
    * Only a non-empty database file together with AppDatabase.isDatabaseExisting() leads to a
    * load; otherwise nothing happens here and the progress bar stays until onFinished.
    */
   public final void loadCategoryWords() {
      boolean hasData = false;
      File databasePath = App.instance.getDatabasePath("category_word.db");
      if (databasePath != null) {
         long length = databasePath.length();
         if (length > 0L) {
            hasData = true;
         }
      }

      if (hasData && AppDatabase.isDatabaseExisting()) {
         LinearLayout progressBar = this.binding.progressBar;
         // The progress bar is hidden before the data is read, so the list stays empty until the
         // background thread posts its adapter.
         progressBar.setVisibility(View.GONE);
         new Thread(new Runnable() {
			 @Override
			 public final void run() {
			 // The shared Room instance is built lazily on the worker thread, since Room rejects
			 // main-thread queries by default.
			 if (CategoryWordDatabase.instance == null) {
			 CategoryWordDatabase.instance = androidx.room.Room.databaseBuilder(App.instance, CategoryWordDatabase.class, "category_word.db").build();
			 }

			 CategoryWordDatabase database = CategoryWordDatabase.instance;
			 CategoryWordDao dao;
			 if (database != null) {
			 dao = database.getCategoryWordDao();
			 } else {
			 dao = null;
			 }
			 List<CategoryWord> allWords = dao.getAllWords();
			 // Keys are category ids, and each list keeps database order. Example: words w1 in A,
			 // w2 in B and w3 in A give {A: [w1, w3], B: [w2]}.
			 final HashMap wordsByCategory = new HashMap<>();

			 // Group the words by their category.
			 for (CategoryWord word : allWords) {
			 ArrayList categoryWords = (ArrayList) wordsByCategory.get(word.getCategoryId());
			 if (categoryWords == null) {
			 categoryWords = new ArrayList<>();
			 wordsByCategory.put(word.getCategoryId(), categoryWords);
			 }

			 categoryWords.add(word);
			 }

			 // If the fragment has left its activity in the meantime, the grouped data is dropped
			 // instead of touching the UI.
			 if (CategoryWordFragment.this.isReady()) {
			 CategoryWordFragment.this.requireActivity().runOnUiThread(new Runnable() {
			 @Override
			 public final void run() {
			 androidx.fragment.app.FragmentActivity activity = CategoryWordFragment.this.requireActivity();
			 // The fragment is passed as the CategorySelectListener, so taps on a category come
			 // back to onCategorySelected with that category's list.
			 CategoryAdapter adapter = new CategoryAdapter(activity, wordsByCategory, CategoryWordFragment.this);
			 RecyclerView recycler = CategoryWordFragment.this.binding.recycler;
			 LinearLayoutManager layoutManager = new LinearLayoutManager(CategoryWordFragment.this.requireActivity(), LinearLayoutManager.VERTICAL, false);
			 recycler.setLayoutManager(layoutManager);
			 RecyclerView list = CategoryWordFragment.this.binding.recycler;
			 list.setAdapter(adapter);
			 }
			 });
			 }

			 }
			 }).start();
      }

   }

   /**
    * The words go as a parcelable list under "categoryWords" and the mode under "gameType"; no ad
    * logic runs here.
    */
   public final void startGame(int gameType, ArrayList<CategoryWord> words) {
      Intent intent = new Intent(this.requireActivity(), GameActivity.class);
      intent.putParcelableArrayListExtra("categoryWords", words);
      intent.putExtra("gameType", gameType);
      startActivity(intent);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      // Restores the pending game. A missing words entry becomes an empty list, which
      // CategoryAdCallback treats as nothing to start.
      if (bundle != null) {
         this.gameType = bundle.getInt("gameType", this.gameType);
         ArrayList<CategoryWord> saved;
         if ((saved = bundle.getParcelableArrayList("words")) == null) {
            saved = new ArrayList<>();
         }

         this.words = saved;
      }

      // Listens for preload events until onDestroyView or onFinished removes it.
      WordDbPreloadTask.listeners.add(this);
      View view = inflater.inflate(R.layout.fragment_category_word, group, false);
      LinearLayout progressBar = (LinearLayout) view.findViewById(R.id.progressBar);
      if (progressBar != null) {
         RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycleView);
         if (recycler != null) {
            // The binding is built by hand, and a missing progress bar or recycler throws an
            // exception naming that id.
            RecyclerContainerBinding newBinding = new RecyclerContainerBinding((FrameLayout) view, progressBar, recycler);
            this.binding = newBinding;
            // loadCategoryWords runs only after binding is assigned, because it reads
            // binding.progressBar.
            this.loadCategoryWords();
            if (!TranslateUtils.isSubscribed()) {
               this.loadInterstitialAd();
            }

            FrameLayout root = this.binding.frame;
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
   public void onDestroyView() {
      super.onDestroyView();
      WordDbPreloadTask.listeners.remove(this);
   }

   @Override
   public void onCategorySelected(final String category, final ArrayList<CategoryWord> words) {
      androidx.fragment.app.FragmentActivity activity = this.requireActivity();
      // Each dialog option goes through launchGameAfterAd with its own mode code, so the ad rule
      // applies to all four modes.
      CategoryActionListener actionListener = new CategoryActionListener() {
			@Override
			public void onPairChosen() {
				CategoryWordFragment.launchGameAfterAd(CategoryWordFragment.this, category, 2, words);
			}

			@Override
			public void onGuessChosen() {
				CategoryWordFragment.launchGameAfterAd(CategoryWordFragment.this, category, 3, words);
			}

			@Override
			public void onViewChosen() {
				CategoryWordFragment.launchGameAfterAd(CategoryWordFragment.this, category, 1, words);
			}

			@Override
			public void onTypeChosen() {
				CategoryWordFragment.launchGameAfterAd(CategoryWordFragment.this, category, 4, words);
			}
		};
      Dialog dialog = new Dialog(activity);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      View view = LayoutInflater.from(activity).inflate(R.layout.dialog_category_word, null);
      view.findViewById(R.id.view).setOnClickListener(new ViewOptionListener(dialog, actionListener));
      view.findViewById(R.id.pair).setOnClickListener(new PairOptionListener(dialog, actionListener));
      view.findViewById(R.id.guess).setOnClickListener(new GuessOptionListener(dialog, actionListener));
      view.findViewById(R.id.type).setOnClickListener(new TypeOptionListener(dialog, actionListener));
      dialog.setContentView(view);
      dialog.setCancelable(true);
      Window window = dialog.getWindow();
      if (window != null) {
         window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }

      // Any error from show is printed and otherwise ignored, so the tap then simply has no
      // effect.
      try {
         dialog.show();
      } catch (Throwable error) {
         error.printStackTrace();
      }

   }

   @Override
   public void onFinished(String name) {
      // The listener removes itself first, making this a one-time callback. It then repeats the
      // file check from loadCategoryWords; if the data is still missing, it only hides the
      // progress bar and the list stays empty.
      WordDbPreloadTask.listeners.remove(this);
      if (this.isReady()) {
         boolean hasData = false;
         File databasePath = App.instance.getDatabasePath("category_word.db");
         if (databasePath != null) {
            long length = databasePath.length();
            if (length > 0L) {
               hasData = true;
            }
         }

         if (hasData && AppDatabase.isDatabaseExisting()) {
            this.loadCategoryWords();
         } else {
            LinearLayout progressBar = this.binding.progressBar;
            progressBar.setVisibility(View.GONE);
         }
      }
   }

   @Override
   public void onProgress() {
   }

   @Override
   public void onStarted() {
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      outState.putInt("gameType", this.gameType);
      // words may be null here; onCreateView then restores it as an empty list.
      outState.putParcelableArrayList("words", this.words);
   }
}
