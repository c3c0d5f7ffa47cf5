/*
 * When the task succeeds, reads a local file that holds the list of trained OCR models and, if its
 * text parses as that list, saves it to the settingsPref preferences under the tessdata key. The
 * task's result object is ignored; only the file is read.
 */
package app.download;

import android.content.Context;

import com.cylerix.translate.App;

import app.translate.listener.ListenerMarker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

public final class TessdataPathLoader implements com.google.android.gms.tasks.OnSuccessListener<Object> {
    public final File file;
    public final ListenerMarker listener;

    public TessdataPathLoader(File file, ListenerMarker listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object obj) {
        File file = this.file;
        ListenerMarker listener = this.listener;
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Line breaks are dropped as lines are joined; in JSON they only appear as
                // whitespace outside strings.
                sb.append(readLine);
            }
            bufferedReader.close();
            String trim = sb.toString().trim();
            if (trim.length() > 0) {
                // Validates the JSON before storing it
                TextRecognizer.parseModels(trim);
                App.instance.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit().putString("tessdata", trim).apply();
            } else if (listener != null) {
                new ArrayList<>();
            }
        } catch (Exception e) {
            // A read or parse failure lands here, so nothing is stored and the previous preference
            // value stays.
            if (listener != null) {
                e.printStackTrace();
            }
        }
    }
}
