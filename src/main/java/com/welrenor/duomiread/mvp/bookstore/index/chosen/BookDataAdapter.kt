package com.welrenor.duomiread.mvp.bookstore.index.chosen

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.better.appbase.imageload.ImageLoadUtils
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.IndexTabBean.Lists.DicType.Novel

/** The carousel's book cards; a tap reports the card and its position. */
class BookDataAdapter(private val novelList: List<Novel>?, private val context: Context?) :
        RecyclerView.Adapter<BookDataAdapter.Holder>() {
    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(v: View?, pos: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.iv_cover)
        val name: TextView = view.findViewById(R.id.tv_name)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun getItemCount() = novelList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(context).inflate(R.layout.item_book, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val novel = novelList!![position]
        holder.name.text = novel.novelName
        ImageLoadUtils.loadImageWithRound(context, novel.imgUrl, holder.cover)
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(it, holder.adapterPosition) }
    }
}
