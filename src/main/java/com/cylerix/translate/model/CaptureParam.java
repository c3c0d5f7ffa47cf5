/*
 * Bundles an Intent with an int result code so the two can be passed together.
 */
package com.cylerix.translate.model;

import android.content.Intent;

public class CaptureParam {
    public Intent intent;
    public int resultCode;
}
