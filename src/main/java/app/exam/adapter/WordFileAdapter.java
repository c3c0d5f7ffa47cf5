/*
 * Shows an array of word files in a RecyclerView, one row per element. Each row has a cover image,
 * a title, the word count and size, and a download button whose icon and enabled state follow the
 * file's download status. Each button tap goes to the WordFileClickListener class in this package,
 * built with this adapter and the row's file, not to the nested interface of the same name.
 */
package app.exam.adapter;

import app.download.ContentDownloader;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylerix.translate.R;
import com.cylerix.translate.parcelable.WordFile;

public class WordFileAdapter extends RecyclerView.Adapter {

    public WordFileClickListener listener;
    public Context context;
    public WordFile[] wordFiles;

    /**
     * Declares no methods; row taps are handled by the same-named class in this package, which the
     * bind code names fully qualified.
     */
    public interface WordFileClickListener {
    }

    @Override
    public int getItemCount() {
        // The array must be non-null; its length is the row count.
        return this.wordFiles.length;
    }

    public static class WordFileHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView detailView;
        public ImageView downloadButton;
        public TextView titleView;

        public WordFileHolder(View view) {
            super(view);
            this.coverView = view.findViewById(R.id.image);
            this.titleView = view.findViewById(R.id.title);
            this.detailView = view.findViewById(R.id.detail);
            this.downloadButton = view.findViewById(R.id.download);
        }
    }

    public WordFileAdapter(Context context, WordFile[] wordFiles, WordFileClickListener listener) {
        this.context = context;
        this.wordFiles = wordFiles;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WordFileHolder(LayoutInflater.from(this.context).inflate(R.layout.item_word_lock, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        WordFileHolder wordFileHolder = (WordFileHolder) holder;
        WordFile wordFile = this.wordFiles[i];
        if (!TextUtils.isEmpty(wordFile.cover)) {
            try {
                // A cover that is not already a URL is turned into a thumbnail URL and written
                // back into the WordFile, so later binds of the same file skip the conversion.
                if (!wordFile.cover.startsWith("http")) {
                    wordFile.cover = ContentDownloader.getThumbnailUrl(wordFile.cover);
                }
                com.bumptech.glide.Glide.with(this.context).load(wordFile.cover).into(wordFileHolder.coverView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        wordFileHolder.titleView.setText(wordFile.title);
        // The detail line is the count, the localized word label and the size, separated by
        // spaces. For example, a count of 120 and a size of "2 MB" give "120 words 2 MB" when the
        // label is "words".
        wordFileHolder.detailView.setText(wordFile.count + " " + this.context.getString(R.string.words) + " " + wordFile.size);
        // The button is re-enabled first because holders are recycled, and an earlier downloading
        // row may have disabled it; only the downloading case disables it again.
        wordFileHolder.downloadButton.setEnabled(true);
        if (wordFile.isDownloaded()) {
            wordFileHolder.downloadButton.setImageResource(R.drawable.ic_green_tick);
        } else if (wordFile.downloading) {
            wordFileHolder.downloadButton.setImageResource(R.drawable.ic_downloading);
            wordFileHolder.downloadButton.setEnabled(false);
        } else {
            wordFileHolder.downloadButton.setImageResource(R.drawable.ic_download_black);
        }
        wordFileHolder.downloadButton.setOnClickListener(new app.exam.adapter.WordFileClickListener(this, wordFile));
    }
}
