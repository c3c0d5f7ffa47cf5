/*
 * Click handler that retries an image load. It first puts the binding back into its loading state,
 * then starts a fresh Glide request for the stored URL into the binding's image view. An inline
 * request listener mirrors ImageLoadListener: it hides the progress bar when the request ends and
 * shows the reload button again only on failure. Because of that, repeated failures let the user
 * keep retrying.
 */
package app.exam.directions;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.ui.binding.ImageReloadBinding;

import com.cylerix.translate.R;

public final class ImageReloadListener implements View.OnClickListener {
    public final ImageReloadBinding imageLayout;
    public final Context context;
    public final String url;

    public ImageReloadListener(ImageReloadBinding imageLayout, Context context, String url) {
        this.imageLayout = imageLayout;
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        // The loading state is set before the request starts, and hiding the reload button means
        // it cannot be clicked again while this request runs.
        ProgressBar progressBar = imageLayout.progress;
        progressBar.setVisibility(View.VISIBLE);
        ImageView reloadButton = imageLayout.reloadButton;
        reloadButton.setVisibility(View.GONE);
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ProgressBar progressBar = imageLayout.progress;
                progressBar.setVisibility(View.GONE);
                ImageView reloadButton = imageLayout.reloadButton;
                reloadButton.setVisibility(View.GONE);
                // Returning false lets Glide still place the drawable into the image view.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                ProgressBar progressBar = imageLayout.progress;
                progressBar.setVisibility(View.GONE);
                ImageView reloadButton = imageLayout.reloadButton;
                reloadButton.setVisibility(View.VISIBLE);
                return false;
            }
        };
        // Replace any earlier listeners with this one
        requestBuilder.listener(listener);
        // Placeholder and error share the same empty drawable, so the image area stays blank while
        // loading and after a failure. The reload button is then the only visible failure cue.
        requestBuilder.placeholder(R.drawable.empty).error(R.drawable.empty).into(imageLayout.image);
    }
}
