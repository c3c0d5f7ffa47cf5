/*
 * Groups a search row's root, close button, list and text input, storing each reference as given
 * without checking for null.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

public final class SearchListBinding {
  public final LinearLayout root;

  public final ImageView closeButton;

  public final ListView list;

  public final EditText searchInput;

  public SearchListBinding(LinearLayout root, ImageView closeButton, ListView list,
      EditText searchInput) {
    this.root = root;
    this.closeButton = closeButton;
    this.list = list;
    this.searchInput = searchInput;
  }

}
