/*
 * Plain holder for one definition: its description, its property text, its example strings and its
 * referenced words, all public and possibly null.
 */
package com.cylerix.translate.database.model;

import java.util.ArrayList;

public class DefinitionDetail {
    public String description;
    public ArrayList<String> examples;
    public String property;
    public ArrayList<ReferenceWord> references;
}
