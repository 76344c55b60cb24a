/*
 * TipDialog with the perfect-tip text and a go-login button that runs onLogin.
 */
package com.welrenor.duomiread.mvp.dialog

import android.content.Context
import com.welrenor.duomiread.R

class PerfectTipDialog(context: Context, onLogin: () -> Unit) : TipDialog(context, R.string.perfect_tip_text, R.string.go_login, onLogin)
