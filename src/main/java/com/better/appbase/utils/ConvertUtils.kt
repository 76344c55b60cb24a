/*
 * Converts dp to whole pixels with rounding: 3dp at density 1.5 gives 5.
 */
package com.better.appbase.utils

import android.content.Context

object ConvertUtils {
    fun dp2px(context: Context?, dp: Float): Int = (dp * context!!.resources.displayMetrics.density + 0.5f).toInt()
}
