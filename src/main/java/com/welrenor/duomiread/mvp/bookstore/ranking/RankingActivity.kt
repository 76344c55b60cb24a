/*
 * Opens the ranking screen, putting fromBookstore into the Intent as a boolean extra; context must
 * not be null.
 */
package com.welrenor.duomiread.mvp.bookstore.ranking

import android.app.Activity
import android.content.Context
import android.content.Intent

class RankingActivity : Activity() {
    companion object {
        fun startActivity(context: Context?, fromBookstore: Boolean) {
            context!!.startActivity(Intent(context, RankingActivity::class.java).putExtra("fromBookstore", fromBookstore))
        }
    }
}
