/*
 * Fragment that shows one photo taken from its "photo" argument. onCreateView inflates the layout
 * and builds the binding by hand, throwing with the resource name if the image view is absent. It
 * then picks a source by prefix: http URLs go to Glide, and data:image URIs are decoded in place
 * by showImage. Any other non-empty value is read as a text file path, and the file's contents are
 * handed to showImage. A null or empty argument leaves the image empty.
 */
package app.exam.directions;

import app.ui.binding.ImageFrameBinding;
import app.util.TranslateUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.cylerix.translate.R;

import java.io.IOException;

public class PhotoFragment extends androidx.fragment.app.Fragment {
    public ImageFrameBinding binding;

    /**
     * Returns true only when data is a data:image URI decoded here; an http string is handed to
     * Glide and still returns false, and anything else is ignored. binding must already be set by
     * onCreateView.
     */
    public final boolean showImage(String data) {
        if (data.startsWith("data:image")) {
            // The Base64 payload is everything after the first comma; with no comma, indexOf gives
            // -1, so the whole string is decoded.
            String src = data.substring(data.indexOf(",") + 1);
            byte[] chunk = android.util.Base64.decode(src, android.util.Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(chunk, 0, chunk.length);
            binding.image.setImageBitmap(bitmap);
            return true;
        } else if (data.startsWith("http")) {
            Glide.with(this).load(data).into(binding.image);
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_photo, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        if (imageView == null) {
            String resourceName = view.getResources().getResourceName(R.id.image);
            StringBuilder builder = new StringBuilder().append("Missing required view with ID: ");
            throw new NullPointerException(builder.append(resourceName).toString());
        } else {
            this.binding = new ImageFrameBinding((FrameLayout) view, imageView);
            Bundle arguments = this.getArguments();
            if (arguments != null) {
                String photo = arguments.getString("photo");
                if (!android.text.TextUtils.isEmpty(photo)) {
                    if (photo.startsWith("http")) {
                        androidx.fragment.app.FragmentActivity activity = this.getActivity();
                        Glide.with(activity).load(photo).into(binding.image);
                    } else if (photo.startsWith("data:image")) {
                        this.showImage(photo);
                    } else {

                        // The file's text goes through showImage, so it only shows if it starts
                        // with data:image or http; a read failure is printed and the image stays
                        // empty.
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
