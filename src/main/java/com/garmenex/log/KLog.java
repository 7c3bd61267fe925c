/*
 * Thin wrapper that forwards debug messages to android.util.Log.
 */
package com.garmenex.log;

import android.util.Log;

public class KLog {

    /**
     * 调试日志；msg 可为 null（如 ex.getMessage()）
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
