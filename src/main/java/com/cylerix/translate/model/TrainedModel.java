/*
 * Describes one model by its code, name and url, with an isVert flag.
 */
package com.cylerix.translate.model;

public class TrainedModel {
    public String code;
    public boolean isVert;
    public String name;
    public String url;
}
