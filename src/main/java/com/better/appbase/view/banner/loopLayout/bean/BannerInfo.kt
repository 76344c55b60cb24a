/*
 * One banner page: data handed to the image loader, plus a title.
 */
package com.better.appbase.view.banner.loopLayout.bean

class BannerInfo<T>(val data: T, val title: String)
