/*
 * As a Runnable, fetches the exam metadata JSON and caches it in SharedPreferences under
 * "toeicTest", falling back to that cache when the fetch or parse throws. It then passes the
 * parsed non-null RemoteFile entries to MetadataUiUpdater on the UI thread of the weakly held
 * fragment.
 */
package app.exam.directions;

import app.download.ContentDownloader;

import android.content.SharedPreferences;

import com.cylerix.translate.model.RemoteFile;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class MetadataLoader implements Runnable {
	public final SharedPreferences preferences;
	public final kotlin.jvm.internal.Ref.ObjectRef holder;
	public final WeakReference fragmentRef;

	public MetadataLoader(SharedPreferences preferences, kotlin.jvm.internal.Ref.ObjectRef holder, WeakReference fragmentRef) {
		this.preferences = preferences;
		this.holder = holder;
		this.fragmentRef = fragmentRef;
	}

	@Override
	public final void run() {
		ArrayList list = new ArrayList<>();
		String json;
		try {
			json = ContentDownloader.fetchToeicJson();
			// Only a non-empty response that parses replaces the cached copy.
			if (json.length() > 0) {
				// This trial parse throws on malformed JSON, which skips the save and falls
				// through to the cached copy.
				new com.google.gson.Gson().fromJson(json, new RemoteFileTypeToken().getType());
				this.preferences.edit().putString("toeicTest", json).apply();
			}
		} catch (Throwable error) {
			// Fall back to the last cached metadata.
			error.printStackTrace();
			json = this.preferences.getString("toeicTest", "");
		}

		// An empty fetch result skips parsing, and an empty list still reaches the UI.
		if (json.length() > 0) {
			Type type = new RemoteFileTypeToken().getType();
			ArrayList parsed = (ArrayList) new com.google.gson.Gson().fromJson(json, type);
			if (parsed != null) {
				for (RemoteFile file : (ArrayList<RemoteFile>) parsed) {
					if (file != null) {
						list.add(file);
					}
				}
			}
		}

		// If the fragment was collected or is no longer ready, the list is dropped.
		this.holder.element = (ExamFragment) this.fragmentRef.get();
		Object current = this.holder.element;
		if (current != null) {
			BaseFragment fragment = (ExamFragment) current;
			if (fragment.isReady()) {
				ExamFragment target = (ExamFragment) this.holder.element;
				target.requireActivity().runOnUiThread(new MetadataUiUpdater(target, list));
			}
		}

	}
}
