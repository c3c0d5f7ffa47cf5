/*
 * Describes a downloadable word list and checks on disk whether its directory holds anything.
 */
package com.cylerix.translate.parcelable;

import android.text.TextUtils;

import app.util.TranslateUtils;

import java.io.File;

public class WordFile {
  public String title;
  public int version = 0;
  public String file;
  public String cover;
  public int count = 0;
  public String size;
  public boolean downloading = false;

  /**
   * True only when the name is non-empty and the directory from getWordLockPath holds at least one
   * entry; a missing directory makes listFiles return null, giving false.
   */
  public boolean isDownloaded() {
    boolean result = false;
    if (!TextUtils.isEmpty(file)) {
      String filePath = TranslateUtils.getWordLockPath(file);
      File filesPath = new File(filePath);
      File[] files = filesPath.listFiles();
      if (null != files && files.length > 0) {
        result = true;
      }
    }

    return result;
  }
}
