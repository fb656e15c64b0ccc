/*
 * Holds a fixed array of string slots filled by index, and prints them as a comma-separated record
 * in braces. Subclasses size the array and fill it first.
 */
package com.dorviria.pipline.logger.model;

import android.text.TextUtils;

public class MomoLogModel {
    protected int pushSize = 0;
    protected String[] parmeter;

    public void push(int i, String value) {
        // Empty or null values are ignored, and so is any index past the end, so the slot keeps
        // what it had.
        if((!TextUtils.isEmpty(value))&&i < parmeter.length) {
            parmeter[i] = value;
        }
    }

    @Override
    public String toString() {
        if(parmeter == null) {
            return "";
        }
        // Zero means print every slot: the first call sets pushSize to the full array length, and
        // later calls keep that count.
        if(pushSize == 0) {
            pushSize = parmeter.length;
        }
        int count = 0;
        String p = "{";
        for (int i = 0; i < pushSize; i++) {
            if(count != 0) {
                p += ",";
            }
            count++;
            p += parmeter[i];
        }
        p += "}";
        return p;
    }
}
