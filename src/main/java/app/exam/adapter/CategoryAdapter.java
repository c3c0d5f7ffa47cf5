/*
 * Shows one RecyclerView row per key of the category-to-words map, sorted by name without regard
 * to case. Each row shows the name, the word count and the first word's photo loaded through
 * Glide. A click builds a CategoryClickListener that passes the name and its list to the adapter's
 * listener. The sorted name list is taken once, when the adapter is built, but getItemCount reads
 * the map each time, so the map must not gain or lose keys after that.
 */
package app.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.translate.R;
import com.cylerix.translate.database.model.CategoryWord;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public final class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Sorted copy of the map's keys; a row's position indexes this list, and the name found there
     * is the key used to look up that row's words.
     */
    public final ArrayList<String> categories;

    public final Context context;

    public final HashMap<String, ArrayList<CategoryWord>> categoryWordMap;

    /**
     * May be null; CategoryClickListener checks it before every call, so a null listener just
     * makes rows ignore clicks.
     */
    public final CategorySelectListener listener;

    /**
     * Compares two strings ignoring case, so "apple" sorts before "Banana"; plain String order
     * would put "Banana" first, since uppercase letters have lower codes.
     */
    public static final class CaseInsensitiveComparator<T> implements Comparator {

        public static final CaseInsensitiveComparator INSTANCE = new CaseInsensitiveComparator();

        @Override
        public final int compare(Object obj, Object obj2) {
            String first = (String) obj;
            String second = (String) obj2;
            Intrinsics.checkNotNullExpressionValue(first, "o1");
            Intrinsics.checkNotNullExpressionValue(second, "o2");
            Intrinsics.checkNotNullParameter(first, "$this$compareTo");
            Intrinsics.checkNotNullParameter(second, "other");
            return first.compareToIgnoreCase(second);
        }
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public ImageView imageView;

        public TextView titleView;

        public TextView detailView;

        /**
         * Each lookup is checked for null, so a layout missing any of these five ids throws here,
         * at creation time, and not later while binding.
         */
        public CategoryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View rootView = view.findViewById(R.id.root);
            Intrinsics.checkNotNullExpressionValue(rootView, "itemView.findViewById(R.id.root)");
            this.rootView = rootView;
            View image = view.findViewById(R.id.image);
            Intrinsics.checkNotNullExpressionValue(image, "itemView.findViewById(R.id.image)");
            this.imageView = (ImageView) image;
            View title = view.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(title, "itemView.findViewById(R.id.title)");
            this.titleView = (TextView) title;
            View detail = view.findViewById(R.id.detail);
            Intrinsics.checkNotNullExpressionValue(detail, "itemView.findViewById(R.id.detail)");
            this.detailView = (TextView) detail;
            View download = view.findViewById(R.id.download);
            Intrinsics.checkNotNullExpressionValue(download, "itemView.findViewById(R.id.download)");
            ImageView downloadView = (ImageView) download;
        }
    }

    public interface CategorySelectListener {

        void onCategorySelected(String category, ArrayList<CategoryWord> words);
    }

    /**
     * The context and the map must not be null; the listener is not checked and may be null.
     */
    public CategoryAdapter(Context context, HashMap<String, ArrayList<CategoryWord>> categoryWordMap, CategorySelectListener listener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(categoryWordMap, "categoryWordMap");
        this.context = context;
        this.categoryWordMap = categoryWordMap;
        this.listener = listener;
        ArrayList<String> categoryNames = new ArrayList<>();
        this.categories = categoryNames;
        categoryNames.addAll(categoryWordMap.keySet());
        Collections.sort(this.categories, CaseInsensitiveComparator.INSTANCE);
    }

    @Override
    public final int getItemCount() {
        // This equals categories.size() only while the map's key set is the one copied in the
        // constructor; an extra key would let a position run past the end of categories.
        return this.categoryWordMap.keySet().size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object category = this.categories.get(position);
        Intrinsics.checkNotNullExpressionValue(category, "categories[position]");
        String name = (String) category;
        ArrayList<CategoryWord> words = this.categoryWordMap.get(name);
        holder.titleView.setText(name);
        // A missing or empty list shows "0" plus the words label, and Glide is cleared so a
        // recycled row does not keep an earlier category's photo.
        if (words == null || words.size() <= 0) {
            holder.detailView.setText(app.util.LanguageUtils.newBuilder("0 ").append(this.context.getString(R.string.words)).toString());
            com.bumptech.glide.Glide.with(this.context).clear(holder.imageView);
        } else {
            TextView textView = holder.detailView;
            // A category with 12 words builds "12 " followed by the localized words label.
            StringBuilder detail = app.util.LanguageUtils.newBuilder("");
            detail.append(words.size());
            detail.append(" ");
            detail.append(this.context.getString(R.string.words));
            textView.setText(detail.toString());
            // The row's picture is the photo of the category's first word.
            Intrinsics.checkNotNullExpressionValue(com.bumptech.glide.Glide.with(this.context).load(words.get(0).getPhoto()).into(holder.imageView),
                    "Glide.with(context).load\u2026photo).into(holder.image)");
        }
        // A new listener is made on every bind, because a recycled holder may now show a different
        // category; words may be null here, and the click is then ignored.
        holder.rootView.setOnClickListener(new CategoryClickListener(this, words, name));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_category_word, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "v");
        return new CategoryViewHolder(inflate);
    }
}
