/*
 * Wraps an existing frame that holds an image, a progress bar and a reload button. It checks by id
 * that all three exist before building the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cylerix.translate.R;

public final class ImageReloadBinding {
  public final FrameLayout frame;

  public final ImageView image;

  public final ProgressBar progress;

  public final ImageView reloadButton;

  public ImageReloadBinding(FrameLayout frame, ImageView image, ProgressBar progress,
      ImageView reloadButton) {
    this.frame = frame;
    this.image = image;
    this.progress = progress;
    this.reloadButton = reloadButton;
  }

  public static ImageReloadBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The reload button is found under the id reload, which differs from the field name
      // reloadButton.
      id = R.id.reload;
      ImageView reloadButton = rootView.findViewById(id);
      if (reloadButton == null) {
        break missingId;
      }

      // rootView itself must be a FrameLayout, or this cast throws.
      return new ImageReloadBinding((FrameLayout) rootView, image, progress, reloadButton);
    }
    // id still holds the last lookup tried, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
