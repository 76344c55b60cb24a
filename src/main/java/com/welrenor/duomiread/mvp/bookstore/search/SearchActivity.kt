/*
 * An Activity with no behaviour beyond the platform's own.
 */
package com.welrenor.duomiread.mvp.bookstore.search

import android.app.Activity

class SearchActivity : Activity()
