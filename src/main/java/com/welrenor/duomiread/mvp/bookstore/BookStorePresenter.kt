package com.welrenor.duomiread.mvp.bookstore

import com.better.appbase.mvp.MvpPresenter
import com.welrenor.duomiread.model.remote.RetrofitUtil
import com.welrenor.duomiread.model.remote.api.BookStoreApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Makes the bookstore's requests and hands each result to the matching callback of control. */
class BookStorePresenter(private val control: BookStoreControl) : MvpPresenter {
    private val api = RetrofitUtil.getInstance().getProxy(BookStoreApi::class.java)
    private val disposables = CompositeDisposable()

    private fun <T> request(call: Observable<T>, onFail: (Throwable) -> Unit = { it.printStackTrace() }, onResult: (T) -> Unit) {
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onResult(it) }, { onFail(it) }))
    }

    fun index() = request(api.index(), { control.indexFail() }) { control.showIndex(it) }

    fun accountInfo(refresh: Boolean) = request(api.accountInfo()) { control.showAccountInfo(it) }

    /**
     * One channel's banners and sections. The normal tabs (type -1) also get guess-you-like,
     * asked for once the sections are shown so that it lands after them.
     */
    fun indexType(typeId: String?, type: Int) = request(api.indexType(typeId), { control.indexFail() }) {
        if (!it.isSuccessful) return@request control.indexFail()
        control.showIndexTab(it.body())
        if (type == -1) request(api.guessYoulike(typeId)) { guess -> control.showGuessYoulike(guess) }
    }

    fun getNoticeList() = request(api.noticeList()) { control.onNoticeResult(it) }

    fun getLastRead() = request(api.lastRead()) { control.onLastReadResult(it) }

    fun getNovelDetails2open(novelId: String?) = request(api.novelDetails(novelId)) { control.gotoRead(it) }

    override fun onDestroy() = disposables.clear()
}
