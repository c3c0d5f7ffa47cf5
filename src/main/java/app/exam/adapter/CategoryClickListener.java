/*
 * Handles a click on a category row by passing the category name and its word list to the listener
 * of the adapter that made it. Nothing happens when the list is null or no listener is set. The
 * listener is read from the adapter at click time, not when the row is bound.
 */
package app.exam.adapter;

import android.view.View;

import java.util.ArrayList;

public final class CategoryClickListener implements View.OnClickListener {

    public final CategoryAdapter adapter;

    public final ArrayList words;

    public final String categoryName;

    public CategoryClickListener(CategoryAdapter adapter, ArrayList words, String categoryName) {
        this.adapter = adapter;
        this.words = words;
        this.categoryName = categoryName;
    }

    @Override
    public final void onClick(View view) {
        CategoryAdapter adapter = this.adapter;
        ArrayList words = this.words;
        String categoryName = this.categoryName;
        // A null list comes from a category with no map entry.
        if (words != null) {
            CategoryAdapter.CategorySelectListener listener = adapter.listener;
            if (listener != null) {
                listener.onCategorySelected(categoryName, words);
            }
        }
    }
}
