// Billing stand-in: the app's payment service can't be had here, and nothing opened from this
// screen makes the user paid.
package com.welrenor.duomiread.mvp.mine.recharge

import android.app.Activity

class RechargeActivity : Activity()
