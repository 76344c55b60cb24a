/*
 * An Activity with no behaviour beyond the platform's own.
 */
package com.welrenor.duomiread.mvp.bookstore.index.free

import android.app.Activity

class FreeActivity : Activity()
