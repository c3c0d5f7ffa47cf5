/*
 * Plain holder that pairs a referenced word's id with its name.
 */
package com.cylerix.translate.database.model;

public class ReferenceWord {
    public String id;
    public String name;
}
