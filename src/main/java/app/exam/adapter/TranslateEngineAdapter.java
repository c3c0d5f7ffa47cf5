/*
 * Supplies a spinner with the available translation engines, one icon per engine and an optional
 * name label. Icons and names are parallel lists read by the same index. The drop-down rows reuse
 * getView, so they look the same as the closed spinner, and showNames decides whether the name
 * label is shown or hidden.
 */
package app.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.cylerix.translate.R;

import java.util.ArrayList;
import java.util.List;

public class TranslateEngineAdapter extends BaseAdapter implements SpinnerAdapter {

    /**
     * Its length sets getCount, so engineNames must hold a name for each icon, in the same order.
     */
    public int[] engineIcons = {R.drawable.default_translate_engine, R.drawable.baidu};
    public boolean showNames = false;
    public List<String> engineNames = new ArrayList();
    public LayoutInflater inflater;

    public static class EngineViewHolder {

        public ImageView iconView;

        public TextView nameView;

        public EngineViewHolder() {
        }
    }

    public TranslateEngineAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.engineNames.add(context.getString(R.string.default_engine));
        this.engineNames.add(context.getString(R.string.baidu_translate));
    }

    @Override
    public int getCount() {
        return this.engineIcons.length;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return getView(i, view, viewGroup);
    }

    @Override
    public Object getItem(int i) {
        // Returns the engine's drawable resource id, boxed as an Integer, not the engine name.
        return this.engineIcons[i];
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Recycles the row through its holder tag, then sets the icon by position; with names off the
     * label is GONE, so the icon takes the whole row.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        EngineViewHolder holder;
        if (view == null) {
            holder = new EngineViewHolder();
            view = this.inflater.inflate(R.layout.translate_engine, viewGroup, false);
            holder.iconView = (ImageView) view.findViewById(R.id.imageView);
            holder.nameView = (TextView) view.findViewById(R.id.nameView);
            view.setTag(holder);
        } else {
            holder = (EngineViewHolder) view.getTag();
        }
        holder.iconView.setImageResource(this.engineIcons[i]);
        if (this.showNames) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(this.engineNames.get(i));
        } else {
            holder.nameView.setVisibility(View.GONE);
        }
        return view;
    }
}
