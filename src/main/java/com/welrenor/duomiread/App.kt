/*
 * Stores the Application as a static context for FastUtils and BookRepository.
 */
package com.welrenor.duomiread

import android.app.Application
import android.content.Context

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        /**
         * lateinit: reading it before onCreate has set it throws.
         */
        lateinit var context: Context
    }
}
