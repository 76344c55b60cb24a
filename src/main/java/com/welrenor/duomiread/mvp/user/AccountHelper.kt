package com.welrenor.duomiread.mvp.user

import android.content.Context
import com.welrenor.duomiread.App

/** Whether the user is signed in, kept on the device. */
object AccountHelper {
    private fun preferences() = App.context.getSharedPreferences("account", Context.MODE_PRIVATE)

    fun isLogin(): Boolean = preferences().getBoolean("login", false)

    fun setLogin(login: Boolean) = preferences().edit().putBoolean("login", login).apply()
}
