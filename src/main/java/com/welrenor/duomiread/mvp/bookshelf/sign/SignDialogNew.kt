/*
 * A TipDialog whose button first posts the sign-in through BookshelfApi and closes only when the
 * server has answered.
 */
package com.welrenor.duomiread.mvp.bookshelf.sign

import android.content.Context
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.remote.RetrofitUtil
import com.welrenor.duomiread.model.remote.api.BookshelfApi
import com.welrenor.duomiread.mvp.dialog.TipDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Signs today in on the server; once it has, closes and runs onSigned. */
class SignDialogNew(context: Context, onSigned: () -> Unit) : TipDialog(context, R.string.sign_text, R.string.sign, onSigned) {
    /**
     * Delays closing: the request runs on the io scheduler, and success calls TipDialog's
     * onButtonClick on the main thread, which dismisses and runs onSigned.
     */
    override fun onButtonClick() {
        // On failure the dialog stays open and the error is only printed; each tap sends a new
        // request.
        RetrofitUtil.getInstance().getProxy(BookshelfApi::class.java).sign()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ super.onButtonClick() }, { it.printStackTrace() })
    }
}
