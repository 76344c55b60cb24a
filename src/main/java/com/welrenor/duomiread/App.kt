package com.welrenor.duomiread

import android.app.Application
import android.content.Context

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        /** The application context that the repositories and settings on the device use. */
        lateinit var context: Context
    }
}
