/*
 * An Activity with no behaviour beyond the platform's own.
 */
package com.welrenor.duomiread.mvp.bookstore.category

import android.app.Activity

class CategoryActivity : Activity()
