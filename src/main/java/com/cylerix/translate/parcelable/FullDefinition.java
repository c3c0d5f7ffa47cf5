/*
 * Holds a word definition whose meanings live both as a list and as a JSON string;
 * createMeaningJSON writes the list into the string and parseMeaningJSON rebuilds the list from
 * it.
 */
package com.cylerix.translate.parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FullDefinition {
  public int id;
  public String wordId;
  public String type;
  public String targetLang;
  public long modifiedTime = 0;

  public List<WordMeaning> meanings = new ArrayList<>();
  public String meaning;

  public FullDefinition() {
  }

  public void createMeaningJSON() {
    Gson gson = new Gson();
    meaning = gson.toJson(meanings);
  }

  public String getMeaning() {
    return meaning;
  }

  /**
   * Returns false and leaves the list untouched when the string is empty or fails to parse; on
   * success it refills the same list object.
   */
  public boolean parseMeaningJSON() {
    if (!TextUtils.isEmpty(meaning)) {
      try {
        List<WordMeaning> items;
        items = new Gson().fromJson(meaning, new TypeToken<List<WordMeaning>>() { }.getType());
        if (items != null) {
          meanings.clear();
          meanings.addAll(items);
          return true;
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }

    return false;
  }

  public void setMeaning(String meaning) {
    this.meaning = meaning;
  }
}
