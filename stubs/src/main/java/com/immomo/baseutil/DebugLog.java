/* Stand-in for the maker's debug logger (outside code that no registry serves): android.util.Log. */
package com.immomo.baseutil;

import android.util.Log;

public class DebugLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void pf(String tag, String msg) {
        Log.i(tag, msg);
    }
}
