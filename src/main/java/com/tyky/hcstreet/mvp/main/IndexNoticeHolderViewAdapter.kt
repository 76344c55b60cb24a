/*
 * Builds one single-line, vertically centred TextView per notice for a marquee, showing the
 * notice's content.
 */
package com.tyky.hcstreet.mvp.main

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.gongwen.marqueen.MarqueeFactory
import com.welrenor.duomiread.mvp.message.model.MsgModel

class IndexNoticeHolderViewAdapter(private val context: Context?) : MarqueeFactory<View, MsgModel>() {
    override fun generateMarqueeItemView(data: MsgModel): View = TextView(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        // A long notice is cut to one line rather than making the item taller.
        maxLines = 1
        text = data.content
    }
}
