package app.exam.directions;

import a.d.a.l.u.r;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.ui.binding.ImageReloadBinding;

/**
 * Load callbacks for an image row. The progress bar is hidden on success and on failure. The
 * reload button is shown only after a failure.
 */
public final class ImageLoadListener implements a.d.a.p.d_2 {
    public final ImageReloadBinding imageLayout;

    public ImageLoadListener(ImageReloadBinding imageLayout) {
        this.imageLayout = imageLayout;
    }

    @Override
    public boolean a(Object resource, Object model, a.d.a.p.h.h_2 target, a.d.a.l.a_2 dataSource, boolean isFirstResource) {
        ProgressBar progressBar = imageLayout.progress;
        progressBar.setVisibility(View.GONE);
        ImageView reloadButton = imageLayout.reloadButton;
        reloadButton.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean b(r exception, Object model, a.d.a.p.h.h_2 target, boolean isFirstResource) {
        ProgressBar progressBar = imageLayout.progress;
        progressBar.setVisibility(View.GONE);
        ImageView reloadButton = imageLayout.reloadButton;
        reloadButton.setVisibility(View.VISIBLE);
        return false;
    }
}
