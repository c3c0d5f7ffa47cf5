/*
 * Groups a list of DefinitionDetail entries under one namespace string.
 */
package com.cylerix.translate.database.model;

import java.util.ArrayList;

public class WordDefinition {
    public ArrayList<DefinitionDetail> definitions;
    public String namespace;
}
