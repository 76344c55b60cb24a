/*
 * Renders a channel's mixed list: DicType entries become titled sections with a check-more button,
 * a GuestLikeBean becomes the guess-you-like section, and each book becomes one text line.
 */
package com.welrenor.duomiread.mvp.bookstore.index.normal

import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.GuestLikeBean
import com.welrenor.duomiread.model.bean.IndexTabBean.Lists.DicType

class NewNormalAdapter(isMale: Boolean, private val recyclerView: RecyclerView, data: List<Any>?) :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_section, data) {

    /**
     * BaseQuickAdapter shows this view when the data list is empty; the padding is in pixels.
     */
    fun showNoDataView() = setEmptyView(TextView(recyclerView.context).apply {
        gravity = Gravity.CENTER
        setPadding(0, 96, 0, 96)
        setText(R.string.no_data)
    })

    /**
     * Items are typed Any, so a cast decides the kind: a DicType uses its own name, and anything
     * else gets the guess-you-like title.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        val section = item as? DicType
        // checkMore shows only for DicType sections; its taps reach the adapter's child-click
        // listener.
        helper.setText(R.id.tv_name, section?.nmae ?: recyclerView.context.getString(R.string.guess_you_like))
                .setGone(R.id.checkMore, section != null)
                .addOnClickListener(R.id.checkMore)
        val books = helper.getView<LinearLayout>(R.id.ll_books)
        // Rows are reused, so the previous item's book lines must be cleared before these are
        // added.
        books.removeAllViews()
        (section?.novelList ?: (item as? GuestLikeBean)?.novelList)?.forEach {
            books.addView(TextView(books.context).apply {
                text = "${it.novelName} · ${it.author}"
                setPadding(0, 16, 0, 16)
            })
        }
    }
}
