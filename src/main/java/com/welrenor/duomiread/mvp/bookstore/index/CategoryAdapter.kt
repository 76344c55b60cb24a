/*
 * Binds IndexCategoryBean entries into item_book cells through BaseQuickAdapter, which inflates
 * the layout and calls convert for each position.
 */
package com.welrenor.duomiread.mvp.bookstore.index

import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dino.toon.bean.IndexCategoryBean
import com.welrenor.duomiread.R

/** The shortcut grid: an icon and a name per entry. */
class CategoryAdapter(data: List<IndexCategoryBean>?, recyclerView: RecyclerView) :
        BaseQuickAdapter<IndexCategoryBean, BaseViewHolder>(R.layout.item_book, data) {
    override fun convert(helper: BaseViewHolder, item: IndexCategoryBean) {
        // icon is set as a resource id, so it must name a drawable, not a URL.
        helper.setText(R.id.tv_name, item.name).setImageResource(R.id.iv_cover, item.icon)
    }
}
