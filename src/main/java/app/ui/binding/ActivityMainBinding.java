/*
 * Wraps the inflated activity_main DrawerLayout and looks up its child views by id in the
 * constructor. Unlike the checked bindings, no lookup is verified. An id absent from the layout
 * leaves its field null instead of throwing, so callers must handle null themselves. inflate()
 * inflates with no parent and casts the root to DrawerLayout, so a layout with another root type
 * throws ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.cylerix.translate.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Views of activity_main. targetLanguageText is the same view as targetLanguageLabel.
 */
public final class ActivityMainBinding {
  public final DrawerLayout drawerLayout;

  public final TextView sourceLanguageLabel;

  public final TextView targetLanguageLabel;

  public final TextView targetLanguageText;

  public final View swapLanguages;

  public final FrameLayout adContainer;

  public final FrameLayout bannerContainer;

  public final BottomNavigationView bottomNavigation;

  public final ScrollView homeContent;

  public final FrameLayout mainFragmentContainer;

  public final View navWordFiles;

  public final View navSettings;

  public final View navRemoveAds;

  public final Button btnText;

  public final Button btnGallery;

  public final Button btnCamera;

  public final Button btnVoice;

  public final Button btnScreenTranslate;

  public final Button btnObserver;

  public ActivityMainBinding(DrawerLayout root) {
    // The constructor can also take an existing DrawerLayout directly. Every lookup searches only
    // that view and its descendants.
    this.drawerLayout = root;
    this.sourceLanguageLabel = root.findViewById(R.id.sourceLanguageLabel);
    this.targetLanguageLabel = root.findViewById(R.id.targetLanguageLabel);
    // No separate lookup is done; the alias copies the field set just above, so both names refer
    // to one TextView, or are both null if targetLanguageLabel is absent.
    this.targetLanguageText = this.targetLanguageLabel;
    this.swapLanguages = root.findViewById(R.id.swapLanguages);
    this.adContainer = root.findViewById(R.id.adContainer);
    this.bannerContainer = root.findViewById(R.id.bannerContainer);
    this.bottomNavigation = root.findViewById(R.id.bottomNavigation);
    this.homeContent = root.findViewById(R.id.homeContent);
    this.mainFragmentContainer = root.findViewById(R.id.mainFragmentContainer);
    this.navWordFiles = root.findViewById(R.id.navWordFiles);
    this.navSettings = root.findViewById(R.id.navSettings);
    this.navRemoveAds = root.findViewById(R.id.navRemoveAds);
    this.btnText = root.findViewById(R.id.btnText);
    this.btnGallery = root.findViewById(R.id.btnGallery);
    this.btnCamera = root.findViewById(R.id.btnCamera);
    this.btnVoice = root.findViewById(R.id.btnVoice);
    this.btnScreenTranslate = root.findViewById(R.id.btnScreenTranslate);
    this.btnObserver = root.findViewById(R.id.btnObserver);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main, null, false));
  }

  public DrawerLayout getRoot() {
    return this.drawerLayout;
  }
}
