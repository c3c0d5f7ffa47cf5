/*
 * Holds an app id and key pair; the no-argument constructor leaves both fields null.
 */
package com.cylerix.translate.model;

public class AppKey {
    public String appId;
    public String appKey;

    public AppKey() {
    }

    public AppKey(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
