/*
 * Checks that an inflated audio player layout holds its required child views, then wraps the root
 * in a binding object. bind looks each view up by id and throws on the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylerix.translate.R;

public final class AudioPlayerBinding {
  public final LinearLayout root;

  public AudioPlayerBinding(LinearLayout root, ImageButton btnPlay, ProgressBar progressBar,
      SeekBar sBar, TextView txtSongTime, TextView txtStartTime) {
    this.root = root;
  }

  /**
   * Lookups run in a fixed order, so when several views are missing only the first is reported:
   * btnPlay before progressBar, and so on.
   */
  public static AudioPlayerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnPlay;
      ImageButton btnPlay = rootView.findViewById(id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sBar;
      SeekBar sBar = rootView.findViewById(id);
      if (sBar == null) {
        break missingId;
      }

      id = R.id.txtSongTime;
      TextView txtSongTime = rootView.findViewById(id);
      if (txtSongTime == null) {
        break missingId;
      }

      id = R.id.txtStartTime;
      TextView txtStartTime = rootView.findViewById(id);
      if (txtStartTime == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AudioPlayerBinding((LinearLayout) rootView, btnPlay, progressBar, sBar,
          txtSongTime, txtStartTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
