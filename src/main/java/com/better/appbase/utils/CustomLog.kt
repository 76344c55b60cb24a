/*
 * Writes debug messages to Logcat under the fixed tag CustomLog.
 */
package com.better.appbase.utils

import android.util.Log

object CustomLog {
    fun d(message: String) {
        Log.d("CustomLog", message)
    }
}
