/*
 * Holds one Retrofit client for CommonConstants.BASE_URL that parses JSON with Gson and returns
 * RxJava 2 Observables; getProxy turns an API interface into calls.
 */
package com.welrenor.duomiread.model.remote

import com.welrenor.duomiread.constants.CommonConstants
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitUtil private constructor() {
    private val retrofit = Retrofit.Builder()
            .baseUrl(CommonConstants.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    /**
     * Each call builds a new proxy, all backed by the one shared Retrofit instance.
     */
    fun <T> getProxy(api: Class<T>): T = retrofit.create(api)

    companion object {
        private val singleton by lazy { RetrofitUtil() }

        fun getInstance() = singleton
    }
}
