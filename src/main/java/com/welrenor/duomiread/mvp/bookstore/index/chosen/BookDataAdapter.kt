/*
 * Binds book cards for the carousel and turns BaseQuickAdapter's item clicks into calls on its own
 * two-argument listener.
 */
package com.welrenor.duomiread.mvp.bookstore.index.chosen

import android.content.Context
import android.view.View
import com.better.appbase.imageload.ImageLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.IndexTabBean.Lists.DicType.Novel

/** The carousel's book cards; a tap reports the card and its position. */
class BookDataAdapter(novelList: List<Novel>?, private val context: Context?) :
        BaseQuickAdapter<Novel, BaseViewHolder>(R.layout.item_book, novelList) {
    /**
     * Receives the clicked card's view and its adapter position.
     */
    interface OnItemClickListener {
        fun onItemClick(v: View?, pos: Int)
    }

    /**
     * Wraps the listener in a lambda for BaseQuickAdapter's click hook and drops the adapter
     * argument; calling this again replaces the earlier listener.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) = setOnItemClickListener { _, view, position -> listener.onItemClick(view, position) }

    override fun convert(helper: BaseViewHolder, item: Novel) {
        helper.setText(R.id.tv_name, item.novelName)
        // Unlike CategoryBottomAdapter, this loads with the constructor's context, which must not
        // be null.
        ImageLoadUtils.loadImageWithRound(context, item.imgUrl, helper.getView(R.id.iv_cover))
    }
}
