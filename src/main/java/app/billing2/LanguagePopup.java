/*
 * Presents a searchable language list, as a dialog when built from an Activity and as a centered
 * overlay window otherwise. The constructor inflates the layout, binds a LanguageAdapter and
 * filters the adapter as the search text changes. show, dismiss and selectLanguage then act on
 * whichever container was chosen. The adapter's sortedLanguages holds the full list and its
 * languages list is what is displayed, and each filter pass rebuilds languages from
 * sortedLanguages.
 */
package app.billing2;

import app.exam.adapter.LanguageAdapter;
import app.ui.binding.SearchListBinding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cylerix.translate.R;
import com.cylerix.translate.model.Language;

import java.util.Locale;

public class LanguagePopup {
   public SearchListBinding binding;
   /**
    * Non-null only for an Activity context; when set, show and dismiss use it instead of the
    * window manager.
    */
   public Dialog dialog;
   public LanguageAdapter adapter;
   public WindowManager windowManager;
   public WindowManager.LayoutParams layoutParams;

   public LanguagePopup(Context context, String languageCode, boolean isSource, LanguageAdapter.LanguageSelectListener selectListener) {
      View rootView = LayoutInflater.from(context).inflate(R.layout.translate_language, (ViewGroup)null, false);
      // missingId moves ahead of each lookup, so the exception below names the first view missing
      // from the layout.
      int missingId = R.id.closeButton;
      ImageView closeButton = (ImageView)rootView.findViewById(R.id.closeButton);
      if (closeButton != null) {
         missingId = R.id.listView;
         ListView listView = (ListView)rootView.findViewById(R.id.listView);
         if (listView != null) {
            missingId = R.id.searchView;
            EditText searchView = (EditText)rootView.findViewById(R.id.searchView);
            if (searchView != null) {
               this.binding = new SearchListBinding((LinearLayout)rootView, closeButton, listView, searchView);
               this.windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
               // TYPE_APPLICATION_OVERLAY is required from Android O onward; earlier versions use
               // TYPE_SYSTEM_ERROR.
               int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
               // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it.
               // FLAG_SHOW_WHEN_LOCKED lets it appear over the lock screen.
               this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, windowType, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
               this.layoutParams.gravity = Gravity.CENTER;
               this.adapter = new LanguageAdapter(context, languageCode, isSource, selectListener);
               this.binding.list.setAdapter(this.adapter);
               this.binding.closeButton.setOnClickListener(new LanguagePopupCloseListener(this));
               this.binding.searchInput.addTextChangedListener(new TextWatcher() {
                  @Override
                  public void afterTextChanged(Editable editable) {
                     // Empty or blank input restores the full sorted list. Otherwise names are
                     // matched by case-insensitive substring in Locale.US, keeping the sorted
                     // order. Example: "span" keeps a language named Spanish.
                     String query = editable.toString().trim();
                     LanguageAdapter languageAdapter = LanguagePopup.this.adapter;
                     if (TextUtils.isEmpty(query)) {
                        languageAdapter.languages.clear();
                        languageAdapter.languages.addAll(languageAdapter.sortedLanguages);
                     } else {
                        languageAdapter.languages.clear();
                        String lowerQuery = query.toLowerCase(Locale.US);
                        for (Language language : languageAdapter.sortedLanguages) {
                           if (language.name.toLowerCase(Locale.US).contains(lowerQuery)) {
                              languageAdapter.languages.add(language);
                           }
                        }
                     }
                     languageAdapter.notifyDataSetChanged();
                     // Calls show after every edit, which also attaches the overlay if it was not
                     // attached yet.
                     LanguagePopup.this.show();
                  }

                  @Override
                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                  }

                  @Override
                  public void onTextChanged(CharSequence s, int start, int before, int count) {
                  }
               });
               // An Activity can host a regular Dialog, so the list is shown there with a white
               // background, no padding, no title and no cancelling. Other contexts use the
               // overlay window instead.
               if (context instanceof Activity) {
                  this.dialog = new Dialog(context);
                  this.binding.root.setBackgroundColor(Color.WHITE);
                  this.binding.root.setPadding(0, 0, 0, 0);
                  this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                  this.dialog.setContentView(this.binding.root);
                  this.dialog.setCancelable(false);
               }

               return;
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Closes the dialog and removes the overlay if it is attached. Any exception is printed and
    * swallowed, so the caller never sees one.
    */
   public void dismiss() {
      try {
         if (this.dialog != null) {
            this.dialog.dismiss();
         }

         if (this.binding.root.getParent() != null) {
            this.windowManager.removeView(this.binding.root);
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * Marks the first language whose code matches, ignoring case, as selected and clears the
    * previous selection. If none matches, or the match is already selected, the flags stay as they
    * are, but the list is refreshed either way.
    */
   public void selectLanguage(String code) {
      LanguageAdapter languageAdapter = this.adapter;
      for (Language language : languageAdapter.sortedLanguages) {
         if (!language.code.equalsIgnoreCase(code)) {
            continue;
         }
         Language previous = languageAdapter.selectedLanguage;
         if (language != previous) {
            language.selected = true;
            if (previous != null) {
               previous.selected = false;
            }

            languageAdapter.selectedLanguage = language;
         }
         break;
      }

      languageAdapter.notifyDataSetChanged();
   }

   /**
    * Uses the dialog when one exists. Otherwise it adds the overlay on the first call and updates
    * its layout on later calls.
    */
   public void show() {
      if (this.dialog != null) {
         this.dialog.show();
      } else {
         if (this.binding.root.getParent() == null) {
            this.windowManager.addView(this.binding.root, this.layoutParams);
         } else {
            this.windowManager.updateViewLayout(this.binding.root, this.layoutParams);
         }

      }
   }
}
