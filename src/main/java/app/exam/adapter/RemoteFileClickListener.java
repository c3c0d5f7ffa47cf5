package app.exam.adapter;

import android.view.View;

import com.cylerix.translate.model.RemoteFile;

/**
 * Reports the clicked file along with a flag. The flag is true when e0() holds, and isFreeItem is
 * consulted only when e0() is false.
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
        this.adapter.onFileAction.onFileSelected(this.file, a.f.b.d.a_2.e0() || this.adapter.isFreeItem(this.position));
    }
}
