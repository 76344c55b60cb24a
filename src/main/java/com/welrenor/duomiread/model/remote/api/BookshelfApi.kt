/*
 * Sign-in endpoints: signGrade reads the state with GET and sign posts a sign-in; both parse into
 * a SignBean.
 */
package com.welrenor.duomiread.model.remote.api

import com.welrenor.duomiread.model.bean.SignBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST

interface BookshelfApi {
    @get:GET("sign/state")
    val signGrade: Observable<SignBean>

    @POST("sign")
    fun sign(): Observable<SignBean>
}
