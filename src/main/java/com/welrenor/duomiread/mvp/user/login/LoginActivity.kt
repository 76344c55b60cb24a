// Sign-in stand-in: the app's sign-in service can't be had here, so opening this screen marks the
// user signed in and closes it.
package com.welrenor.duomiread.mvp.user.login

import android.app.Activity
import android.os.Bundle
import com.welrenor.duomiread.mvp.user.AccountHelper

class LoginActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AccountHelper.setLogin(true)
        finish()
    }
}
