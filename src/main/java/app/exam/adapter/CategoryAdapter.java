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

import e.k.b.i_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Lists categories sorted case-insensitively. Each row shows the category's word count and the
 * photo of its first word.
 */
public final class CategoryAdapter extends RecyclerView.d_2 {

    public final ArrayList<String> categories;

    public final Context context;

    public final HashMap<String, ArrayList<CategoryWord>> categoryWordMap;

    public final CategorySelectListener listener;

    /**
     * Compares strings ignoring case, so "Animals" and "animals" compare equal. Collections.sort
     * is stable, so such ties keep the HashMap's iteration order, which is unspecified.
     */
    public static final class CaseInsensitiveComparator<T> implements Comparator {

        public static final CaseInsensitiveComparator INSTANCE = new CaseInsensitiveComparator();

        @Override
        public final int compare(Object obj, Object obj2) {
            String first = (String) obj;
            String second = (String) obj2;
            i_2.c(first, "o1");
            i_2.c(second, "o2");
            i_2.d(first, "$this$compareTo");
            i_2.d(second, "other");
            return first.compareToIgnoreCase(second);
        }
    }

    public static final class CategoryViewHolder extends RecyclerView.z {

        public View rootView;

        public ImageView imageView;

        public TextView titleView;

        public TextView detailView;

        public CategoryViewHolder(View view) {
            super(view);
            i_2.d(view, "itemView");
            View rootView = view.findViewById(R.id.root);
            i_2.c(rootView, "itemView.findViewById(R.id.root)");
            this.rootView = rootView;
            View image = view.findViewById(R.id.image);
            i_2.c(image, "itemView.findViewById(R.id.image)");
            this.imageView = (ImageView) image;
            View title = view.findViewById(R.id.title);
            i_2.c(title, "itemView.findViewById(R.id.title)");
            this.titleView = (TextView) title;
            View detail = view.findViewById(R.id.detail);
            i_2.c(detail, "itemView.findViewById(R.id.detail)");
            this.detailView = (TextView) detail;
            View download = view.findViewById(R.id.download);
            i_2.c(download, "itemView.findViewById(R.id.download)");
            ImageView downloadView = (ImageView) download;
        }
    }

    public interface CategorySelectListener {

        void onCategorySelected(String category, ArrayList<CategoryWord> words);
    }

    public CategoryAdapter(Context context, HashMap<String, ArrayList<CategoryWord>> categoryWordMap, CategorySelectListener listener) {
        super();
        i_2.d(context, "context");
        i_2.d(categoryWordMap, "categoryWordMap");
        this.context = context;
        this.categoryWordMap = categoryWordMap;
        this.listener = listener;
        // The key list is a snapshot taken at construction, but the count reads the live map. The
        // map's key set must therefore not change afterwards, or rows and count disagree.
        ArrayList<String> categoryNames = new ArrayList<>();
        this.categories = categoryNames;
        categoryNames.addAll(categoryWordMap.keySet());
        Collections.sort(this.categories, CaseInsensitiveComparator.INSTANCE);
    }

    @Override
    public final int a() {
        return this.categoryWordMap.keySet().size();
    }

    @Override
    public final void d(RecyclerView.z viewHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        i_2.d(holder, "holder");
        Object category = this.categories.get(position);
        i_2.c(category, "categories[position]");
        String name = (String) category;
        ArrayList<CategoryWord> words = this.categoryWordMap.get(name);
        holder.titleView.setText(name);
        // A null or empty word list shows "0 " plus the words label and loads no image. Its click
        // listener then does nothing for a null list.
        if (words == null || words.size() <= 0) {
            holder.detailView.setText(a.b.b.a.a_2.r("0 ").append(this.context.getString(R.string.words)).toString());
        } else {
            TextView textView = holder.detailView;
            // Worked example: 12 words gives "12 " followed by the localized words label.
            StringBuilder detail = a.b.b.a.a_2.r("");
            detail.append(words.size());
            detail.append(" ");
            detail.append(this.context.getString(R.string.words));
            textView.setText(detail.toString());
            i_2.c(a.d.a.b_2.f(this.context).k(words.get(0).getPhoto()).w(holder.imageView),
                    "Glide.with(context).load\u2026photo).into(holder.image)");
        }
        // The listener is set on every bind, so recycled rows always refer to the category they
        // currently show.
        holder.rootView.setOnClickListener(new CategoryClickListener(this, words, name));
    }

    @Override
    public final RecyclerView.z e(ViewGroup viewGroup, int viewType) {
        i_2.d(viewGroup, "parent");
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_category_word, viewGroup, false);
        i_2.c(inflate, "v");
        return new CategoryViewHolder(inflate);
    }
}
