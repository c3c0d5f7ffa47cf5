/*
 * A source text and its translation, each tagged with a language.
 */
package com.cylerix.translate.parcelable;

public class Phrase {
  public String sourceLang;
  public String source;
  public String targetLang;
  public String target;
}
