/*
 * One translated meaning of a word plus its example sentences.
 */
package com.cylerix.translate.parcelable;

import java.util.ArrayList;
import java.util.List;

public class WordMeaning extends Phrase {
  public List<String> examples = new ArrayList<>();
}
