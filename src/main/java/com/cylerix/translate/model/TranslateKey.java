/*
 * Holds three separate lists of AppKey credentials; each list starts empty rather than null.
 */
package com.cylerix.translate.model;

import java.util.ArrayList;
import java.util.List;

public class TranslateKey {
    public List<AppKey> baiduKey = new ArrayList();
    public List<AppKey> bingKey = new ArrayList();
    public List<AppKey> yandexKey = new ArrayList();
}
