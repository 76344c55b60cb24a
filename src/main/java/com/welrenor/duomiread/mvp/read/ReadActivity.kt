/*
 * Opens the reading screen for a book passed as a serialized extra. onCreate only stores that book
 * through BookRepository and shows nothing of its own.
 */
package com.welrenor.duomiread.mvp.read

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.welrenor.duomiread.model.bean.CollBookBean
import com.welrenor.duomiread.model.local.BookRepository

/** Reads a book; the book it opens is kept in BookRepository. */
class ReadActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the extra is missing, because null cannot be cast to the non-null
        // CollBookBean.
        BookRepository.getInstance().saveCollBook(intent.getSerializableExtra(EXTRA_COLL_BOOK) as CollBookBean)
    }

    companion object {
        const val EXTRA_COLL_BOOK = "collBook"

        fun startActivity(context: Context?, collBook: CollBookBean) {
            context!!.startActivity(Intent(context, ReadActivity::class.java).putExtra(EXTRA_COLL_BOOK, collBook))
        }
    }
}
