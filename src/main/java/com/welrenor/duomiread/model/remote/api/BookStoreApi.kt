/*
 * Declares the bookstore's GET endpoints relative to BASE_URL, each answered as an RxJava
 * Observable that BookStorePresenter subscribes to on the io scheduler.
 */
package com.welrenor.duomiread.model.remote.api

import com.welrenor.duomiread.model.bean.AccountInfoBean
import com.welrenor.duomiread.model.bean.BookStoreIndexBean
import com.welrenor.duomiread.model.bean.GuestLikeBean
import com.welrenor.duomiread.model.bean.IndexTabBean
import com.welrenor.duomiread.model.bean.LastReadBean
import com.welrenor.duomiread.model.bean.NovelDetailBean
import com.welrenor.duomiread.mvp.message.model.MsgModel
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface BookStoreApi {
    @GET("store/index")
    fun index(): Observable<MutableList<BookStoreIndexBean>>

    /** The body is null for a channel that has no content. */
    @GET("store/channel/{typeId}")
    fun indexType(@Path("typeId") typeId: String?): Observable<Response<IndexTabBean>>

    /**
     * Same channel path plus guess; BookStorePresenter asks for it only after indexType succeeds
     * for type -1. Retrofit rejects a null typeId.
     */
    @GET("store/channel/{typeId}/guess")
    fun guessYoulike(@Path("typeId") typeId: String?): Observable<GuestLikeBean>

    /**
     * Notices, whose type tells what each one points at, as MsgModel describes.
     */
    @GET("notice")
    fun noticeList(): Observable<List<MsgModel>>

    @GET("user/lastRead")
    fun lastRead(): Observable<LastReadBean>

    /**
     * A book's details; getNovelDetails2open passes them to control.gotoRead.
     */
    @GET("book/{novelId}")
    fun novelDetails(@Path("novelId") novelId: String?): Observable<NovelDetailBean>

    /**
     * Fetched by BookStorePresenter.accountInfo whatever its refresh argument.
     */
    @GET("user/account")
    fun accountInfo(): Observable<AccountInfoBean>
}
