package com.cylerix.translate.database.model;

/**
 * A row of the Dictionary table in words.sqlite (id, name, definition).
 */
public class Word {
    public String id;
    public String name;
    public String definition;
}
