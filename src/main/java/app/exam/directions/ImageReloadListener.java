package app.exam.directions;

import a.d.a.l.u.r;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.ui.binding.ImageReloadBinding;

import com.cylerix.translate.R;

import java.util.ArrayList;

/**
 * Click handler for a reload button. It shows the progress bar, hides the button and starts
 * loading url into imageLayout.image again.
 */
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
        ProgressBar progressBar = imageLayout.progress;
        progressBar.setVisibility(View.VISIBLE);
        ImageView reloadButton = imageLayout.reloadButton;
        reloadButton.setVisibility(View.GONE);
        a.d.a.g_2 requestBuilder = a.d.a.b_2.f(context).k(url);
        // The progress bar ends hidden either way. The reload button comes back only on failure,
        // so the user can retry.
        a.d.a.p.d_2 listener = new a.d.a.p.d_2() {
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
        };
        // Replace any earlier listeners with this one
        requestBuilder.P = null;
        // A fresh list drops any listener set before, so this load reports to exactly one
        // listener.
        ArrayList list = new ArrayList<>();
        requestBuilder.P = list;
        list.add(listener);
        ((a.d.a.g_2) ((a.d.a.g_2) requestBuilder.k(R.drawable.empty)).g(R.drawable.empty)).w(imageLayout.image);
    }
}
