/*
 * Glide request listener that updates an image slot's loading controls once a load ends. The
 * progress bar is hidden in both cases. The reload button is hidden after success and shown after
 * failure, so the user can retry.
 */
package app.exam.directions;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.ui.binding.ImageReloadBinding;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public final ImageReloadBinding imageLayout;

    public ImageLoadListener(ImageReloadBinding imageLayout) {
        this.imageLayout = imageLayout;
    }

    /**
     * Returning false leaves Glide's default handling in place, so it still sets the loaded
     * drawable on the target.
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ProgressBar progressBar = imageLayout.progress;
        progressBar.setVisibility(View.GONE);
        ImageView reloadButton = imageLayout.reloadButton;
        reloadButton.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        ProgressBar progressBar = imageLayout.progress;
        progressBar.setVisibility(View.GONE);
        ImageView reloadButton = imageLayout.reloadButton;
        reloadButton.setVisibility(View.VISIBLE);
        // The failure is not consumed here either, so Glide still applies any error drawable the
        // request set.
        return false;
    }
}
