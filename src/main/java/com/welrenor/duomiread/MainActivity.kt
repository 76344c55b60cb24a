/*
 * Places NewBookstoreFragment straight into android.R.id.content, so the activity needs no layout
 * file.
 */
package com.welrenor.duomiread

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.welrenor.duomiread.mvp.bookstore.index.NewBookstoreFragment

/** The launcher: shows the bookstore home. */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment by itself; adding it again
        // would stack a second copy on top.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, NewBookstoreFragment()).commit()
        }
    }
}
