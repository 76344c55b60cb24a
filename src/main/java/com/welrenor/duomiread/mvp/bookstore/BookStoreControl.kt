/*
 * Receives BookStorePresenter's results. Each method does nothing until a screen subclasses it,
 * and fragment gives that subclass its host.
 */
package com.welrenor.duomiread.mvp.bookstore

import com.better.appbase.base.BaseAppCompatFragment
import com.welrenor.duomiread.model.bean.AccountInfoBean
import com.welrenor.duomiread.model.bean.BookStoreIndexBean
import com.welrenor.duomiread.model.bean.GuestLikeBean
import com.welrenor.duomiread.model.bean.IndexTabBean
import com.welrenor.duomiread.model.bean.LastReadBean
import com.welrenor.duomiread.model.bean.NovelDetailBean
import com.welrenor.duomiread.mvp.message.model.MsgModel

open class BookStoreControl(val fragment: BaseAppCompatFragment) {
    /**
     * Called when the index or channel request fails, or when a channel answer is not 2xx.
     */
    open fun indexFail() {}

    open fun showIndex(bean: MutableList<BookStoreIndexBean>?) {}

    open fun showAccountInfo(value: AccountInfoBean) {}

    /**
     * bean is null when a successful channel answer has no body.
     */
    open fun showIndexTab(bean: IndexTabBean?) {}

    open fun showGuessYoulike(bean: GuestLikeBean) {}

    open fun onLastReadResult(bean: LastReadBean) {}

    open fun gotoRead(bean: NovelDetailBean?) {}

    open fun onNoticeResult(mNoticeList: List<MsgModel>) {}
}
