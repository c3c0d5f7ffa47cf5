/*
 * Top-level word record: id, name and wordform, with its definitions grouped by namespace and a
 * list of its pronunciations.
 */
package com.cylerix.translate.database.model;

import java.util.ArrayList;

public class WordDetail {
    public ArrayList<WordDefinition> definitions;
    public String id;
    public String name;
    public ArrayList<Pronunciation> pronunciations;
    public String wordform;
}
