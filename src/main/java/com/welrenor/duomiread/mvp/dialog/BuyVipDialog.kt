/*
 * TipDialog with the buy-VIP text and a buy button that runs onBuy.
 */
package com.welrenor.duomiread.mvp.dialog

import android.content.Context
import com.welrenor.duomiread.R

class BuyVipDialog(context: Context, onBuy: () -> Unit) : TipDialog(context, R.string.buy_vip_text, R.string.buy_now, onBuy)
