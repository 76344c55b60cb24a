package com.better.appbase.utils

import android.content.Context
import com.welrenor.duomiread.App
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FastUtils {
    /** True at most once a day: the day it last answered true is kept on the device. */
    fun showBuyTip(): Boolean {
        val preferences = App.context.getSharedPreferences("fast_utils", Context.MODE_PRIVATE)
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        if (preferences.getString("buy_tip_day", null) == today) return false
        preferences.edit().putString("buy_tip_day", today).apply()
        return true
    }
}
