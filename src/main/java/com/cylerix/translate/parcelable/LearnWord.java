/*
 * Holds a learnable word with its examples, phrases, definitions and pronunciations. The
 * pronunciation list is mirrored in a private JSON string: createPronunciationJSON fills the
 * string from the list, and parsePronunciationJSON turns the string back into a list.
 */
package com.cylerix.translate.parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.text.TextUtils;

import com.cylerix.translate.database.model.Pronunciation;

import java.util.ArrayList;
import java.util.List;

public class LearnWord  {
  public String name;
  public String sourceLang = "en";
  public String id = "";
  public long modifiedTime = 0;
  public List<Phrase> extraExamples = new ArrayList<>();
  public List<Phrase> phrases = new ArrayList<>();

  public List<FullDefinition> definitions = new ArrayList<>();
  public List<Pronunciation> pronunciations = new ArrayList<>();
  private String pronunciation;

  public void createPronunciationJSON() {
    Gson gson = new Gson();
    pronunciation = gson.toJson(pronunciations);
  }

  public String getPronunciation() {
    return pronunciation;
  }

  /**
   * Unlike parseMeaningJSON in FullDefinition, a successful parse swaps in a new list object
   * instead of refilling the old one, so references to the previous list no longer see the current
   * pronunciations.
   */
  public boolean parsePronunciationJSON() {
    if (!TextUtils.isEmpty(pronunciation)) {
      try {
        List<Pronunciation> items;
        items = new Gson().fromJson(pronunciation, new TypeToken<List<Pronunciation>>() { }.getType());
        if (items != null) {
          pronunciations = items;
          return true;
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }

    return false;
  }

  public void setPronunciation(String pronunciation) {
    this.pronunciation = pronunciation;
  }
}
