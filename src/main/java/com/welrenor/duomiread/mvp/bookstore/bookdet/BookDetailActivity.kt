/*
 * Opens the book detail screen, passing novelId as the novelId extra; context must not be null.
 */
package com.welrenor.duomiread.mvp.bookstore.bookdet

import android.app.Activity
import android.content.Context
import android.content.Intent

class BookDetailActivity : Activity() {
    companion object {
        fun startActivity(context: Context?, novelId: String?) {
            context!!.startActivity(Intent(context, BookDetailActivity::class.java).putExtra("novelId", novelId))
        }
    }
}
