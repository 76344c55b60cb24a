/*
 * Shows a channel's books as item_book cells, each with its name and a rounded cover loaded
 * through Glide from the book's imgUrl.
 */
package com.welrenor.duomiread.mvp.bookstore.index

import android.support.v7.widget.RecyclerView
import com.better.appbase.imageload.ImageLoadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.IndexTabBean.Lists.DicType.Novel

class CategoryBottomAdapter(data: List<Novel>?, recyclerView: RecyclerView) :
        BaseQuickAdapter<Novel, BaseViewHolder>(R.layout.item_book, data) {
    /** Shows the books of the page; the bookstore only ever shows page 1. */
    fun showMultiPage(list: List<Novel>, page: Int) = setNewData(list)

    /**
     * A null novelName shows empty text, and a null imgUrl gives Glide nothing to load.
     */
    override fun convert(helper: BaseViewHolder, item: Novel) {
        helper.setText(R.id.tv_name, item.novelName)
        // The context comes from the cell's view, so it is never null here.
        ImageLoadUtils.loadImageWithRound(helper.itemView.context, item.imgUrl, helper.getView(R.id.iv_cover))
    }
}
