package app.exam.directions;

import app.ui.binding.ImageFrameBinding;
import app.util.TranslateUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import c.n.b.c0;

import com.cylerix.translate.R;

import java.io.IOException;
import java.util.Objects;

public class PhotoFragment extends c.n.b.m {
    public ImageFrameBinding binding;

    /**
     * Returns true only for a data URI decoded in place. An http load and any other string return
     * false.
     */
    public final boolean showImage(String data) {
        if (data.startsWith("data:image")) {
            // The payload is everything after the first comma, e.g. "data:image/png;base64,AAAA"
            // gives "AAAA". With no comma, indexOf gives -1 and the whole string is decoded.
            String src = data.substring(data.indexOf(",") + 1);
            byte[] chunk = android.util.Base64.decode(src, 0);
            // decodeByteArray returns null for bytes it cannot decode, which leaves the image
            // empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(chunk, 0, chunk.length);
            binding.image.setImageBitmap(bitmap);
            return true;
        } else if (data.startsWith("http")) {
            a.d.a.m.l retriever = a.d.a.b_2.c(r());
            Objects.requireNonNull(retriever);
            Objects.requireNonNull(r(), "You cannot start a load on a fragment before it is attached or after it is destroyed");
            a.d.a.h_2 requestManager;
            if (a.d.a.r.j.g()) {
                // This branch uses the application context instead of this fragment.
                requestManager = retriever.c(r().getApplicationContext());
            } else {
                c0 fragmentManager = p();
                Context context = r();
                // Whether the fragment is currently shown on screen
                boolean visible = true;
                View view;
                // visible becomes false if any check fails, including having no view Q, Q having
                // no window token, or Q not being VISIBLE.
                if (!L() || J || (view = Q) == null || view.getWindowToken() == null || Q.getVisibility() != View.VISIBLE) {
                    visible = false;
                }

                requestManager = retriever.h(context, fragmentManager, this, visible);
            }

            requestManager.k(data).w(binding.image);
        }

        return false;
    }

    /**
     * Inflates item_photo and throws with the resource name if R.id.image is missing. It then
     * shows the "photo" argument, if there is one.
     */
    @Override
    public View Z(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_photo, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        if (imageView == null) {
            String resourceName = view.getResources().getResourceName(R.id.image);
            StringBuilder builder = new StringBuilder().append("Missing required view with ID: ");
            throw new NullPointerException(builder.append(resourceName).toString());
        } else {
            this.binding = new ImageFrameBinding((FrameLayout) view, imageView);
            Bundle arguments = this.q_2;
            if (arguments != null) {
                String photo = arguments.getString("photo");
                if (!android.text.TextUtils.isEmpty(photo)) {
                    // An http value loads directly and a data URI is decoded. Anything else is
                    // read as a file path, and its text goes to showImage. A failed read is only
                    // logged and the image stays empty.
                    if (photo.startsWith("http")) {
                        c.n.b.p activity = this.n();
                        Objects.requireNonNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                        a.d.a.b_2.b(activity).q.d(activity).k(photo).w(binding.image);
                    } else if (photo.startsWith("data:image")) {
                        this.showImage(photo);
                    } else {

                        try {
                            this.showImage(TranslateUtils.readTextFile(photo));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            FrameLayout root = this.binding.frame;
            return root;
        }
    }
}
