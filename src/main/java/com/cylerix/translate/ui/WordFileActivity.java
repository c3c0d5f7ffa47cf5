/*
 * Lists the lock-screen word packs and handles their downloads. refreshItems parses the server's
 * JSON pack list on a worker thread, appends packs found on disk, and posts showItems, which
 * builds a fresh adapter each time. A tapped pack goes into downloadingFiles; onDownloadResult
 * matches the finished URL back to it, unzips it on another worker thread, and clears its flag on
 * the main thread. onCancel clears every pending pack at once. The switch, list and refresh layout
 * all come from binding, so onCreate must run before anything else.
 */
package com.cylerix.translate.ui;

import app.download.ContentDownloader;
import app.download.DownloadTask;
import app.exam.adapter.WordFileAdapter;
import app.ui.binding.WordListBinding;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.LockScreenToggleListener;
import app.ui.handlers.WordFileRefreshListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.cylerix.translate.App;
import com.cylerix.translate.parcelable.WordFile;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Word packs for the lock screen: the packs listed by the server plus those already in
 * wordlock/<pack>, each downloadable or deletable, with pull to refresh and the lock-screen switch.
 */
public class WordFileActivity extends BaseActivity implements WordFileAdapter.WordFileClickListener, DownloadTask.DownloadCallback {
    /**
     * Assigned in onCreate; every other method reads views through it.
     */
    public WordListBinding binding;
    /**
     * Stays null until the first list is shown and is replaced on each refresh, which is why the
     * callbacks check it for null.
     */
    public WordFileAdapter adapter;
    /**
     * Packs whose download is running; WordFileClickListener adds them.
     */
    public final ArrayList<WordFile> downloadingFiles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WordListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The switch shows the saved state before its listener is attached, so nothing starts here.
        SharedPreferences preferences = getSharedPreferences("settingsPref", Context.MODE_PRIVATE);
        // A missing preference reads as off.
        binding.toggle.setChecked(preferences.getBoolean("wordLockScreen", false));
        binding.toggle.setOnCheckedChangeListener(new LockScreenToggleListener(this, preferences));

        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        // The list sits inside a frame, so the refresh layout asks the list itself whether it can
        // still scroll up.
        binding.refreshLayout.setOnChildScrollUpCallback((parent, child) -> binding.recycler.canScrollVertically(-1));
        binding.refreshLayout.setOnRefreshListener(new WordFileRefreshListener(this));
        // Stays visible until showItems hides it.
        binding.progress.setVisibility(View.VISIBLE);
        refreshItems();
    }

    /**
     * Reads the pack list off the main thread and shows it. When the server list cannot be read,
     * only the packs on disk are listed.
     */
    public void refreshItems() {
        new Thread(() -> {
            ArrayList<WordFile> files = new ArrayList<>();
            try {
                // Gson returns null for a null or empty string, hence the null check below.
                WordFile[] listed = new Gson().fromJson(ContentDownloader.fetchWordlockPackages(), WordFile[].class);
                if (listed != null) {
                    files.addAll(Arrays.asList(listed));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Disk-only packs are appended, so they always follow the server's entries.
            addPacksOnDisk(files);
            // showItems touches views, so it must run on the main thread.
            runOnUiThread(() -> showItems(files));
        }).start();
    }

    /**
     * Adds every wordlock/<pack> folder that the list does not name yet. Such a pack counts as
     * downloaded, so its button deletes it.
     */
    public static void addPacksOnDisk(ArrayList<WordFile> files) {
        // listFiles returns null when wordlock does not exist yet.
        File[] folders = new File(App.instance.getExternalFilesDir(null), "wordlock").listFiles();
        if (folders == null) {
            return;
        }
        for (File folder : folders) {
            File[] words = folder.listFiles();
            // Plain files in wordlock also give null and are skipped, as are empty folders.
            if (words == null || words.length == 0) {
                continue;
            }
            // A folder matches a server entry by zip name, so folder "animals" matches the entry
            // whose file is "animals.zip".
            String file = folder.getName() + ".zip";
            boolean listed = false;
            for (WordFile wordFile : files) {
                if (file.equals(wordFile.file)) {
                    listed = true;
                }
            }
            if (!listed) {
                long bytes = 0;
                for (File word : words) {
                    // The size is the sum of the entries directly inside the folder; 1000, 2000
                    // and 500 bytes give 3500.
                    bytes += word.length();
                }
                WordFile wordFile = new WordFile();
                wordFile.title = folder.getName();
                wordFile.file = file;
                // One entry per word, so the count is the number of entries in the folder.
                wordFile.count = words.length;
                wordFile.size = Formatter.formatShortFileSize(App.instance, bytes);
                files.add(wordFile);
            }
        }
    }

    public void showItems(ArrayList<WordFile> files) {
        // The list is copied into an array, so later changes to files do not reach the adapter.
        adapter = new WordFileAdapter(this, files.toArray(new WordFile[0]), this);
        binding.recycler.setAdapter(adapter);
        binding.progress.setVisibility(View.GONE);
        // The empty view appears only when neither the server nor the disk supplied a pack.
        binding.emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onCancel() {
        // Every pending pack is reset, not just one.
        for (WordFile pending : downloadingFiles) {
            pending.downloading = false;
        }
        downloadingFiles.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A finished pack download (uri null when it failed). The zip holds the pack folder, so it is
     * extracted into wordlock/ like the default pack.
     */
    @Override
    public void onDownloadResult(String url, Uri uri, int progress) {
        WordFile downloaded = null;
        for (WordFile pending : downloadingFiles) {
            // The slash keeps "big-animals.zip" from matching "animals.zip". When several packs
            // match, the last one wins.
            if (url != null && url.endsWith("/" + pending.file)) {
                downloaded = pending;
            }
        }
        if (downloaded == null) {
            // A URL that no pending pack matches leaves the state unchanged.
            return;
        }
        WordFile wordFile = downloaded;
        new Thread(() -> {
            // When uri is null the download failed, so the code goes straight to resetting the
            // pack's state.
            if (uri != null) {
                File output = new File(App.instance.getExternalFilesDir(null), "wordlock");
                // Creates wordlock on the first download.
                output.mkdirs();
                try (InputStream inStream = getContentResolver().openInputStream(uri)) {
                    app.util.TranslateUtils.unzip(inStream, output);
                } catch (Throwable e) {
                    // An unzip failure is only printed, and the pack's button still resets below.
                    e.printStackTrace();
                }
                // Only the extracted folder is kept.
                new File(uri.getPath()).delete();
            }
            // The list and the adapter change on the main thread.
            runOnUiThread(() -> {
                wordFile.downloading = false;
                downloadingFiles.remove(wordFile);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            });
        }).start();
    }
}
