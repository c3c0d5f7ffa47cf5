package app.exam.adapter;

import android.view.View;

import app.util.TranslateUtils;

import com.cylerix.translate.model.RemoteFile;

/**
 * Reports the clicked file along with a flag. The flag is true for a subscriber, and isFreeItem is
 * consulted only for a user who is not subscribed.
 */
public final class RemoteFileClickListener implements View.OnClickListener {

    public final ExamAdapter adapter;

    public final RemoteFile file;

    public final int position;

    public RemoteFileClickListener(ExamAdapter adapter, RemoteFile remoteFile, int position) {
        this.adapter = adapter;
        this.file = remoteFile;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.getOnFileAction().invoke(this.file, TranslateUtils.isSubscribed() || this.adapter.isFreeItem(this.position));
    }
}
