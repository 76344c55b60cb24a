/*
 * Opens the recommended book list, passing novelId as the novelId extra; a null context throws.
 */
package com.welrenor.duomiread.mvp.bookstore.recommend

import android.app.Activity
import android.content.Context
import android.content.Intent

class RecommendBookListActivity : Activity() {
    companion object {
        fun startActivity(context: Context?, novelId: String?) {
            context!!.startActivity(Intent(context, RecommendBookListActivity::class.java).putExtra("novelId", novelId))
        }
    }
}
