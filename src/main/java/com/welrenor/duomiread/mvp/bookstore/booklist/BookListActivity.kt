/*
 * Opens the book list screen, passing title and typeId as extras of the same names; a null context
 * throws.
 */
package com.welrenor.duomiread.mvp.bookstore.booklist

import android.app.Activity
import android.content.Context
import android.content.Intent

class BookListActivity : Activity() {
    companion object {
        fun startActivity(context: Context?, title: String?, typeId: String?) {
            context!!.startActivity(Intent(context, BookListActivity::class.java).putExtra("title", title).putExtra("typeId", typeId))
        }
    }
}
