package com.better.appbase.view.banner.loopLayout.bean

/** One banner page: data goes to the image loader and to the click listener. */
class BannerInfo<T>(val data: T, val title: String)
