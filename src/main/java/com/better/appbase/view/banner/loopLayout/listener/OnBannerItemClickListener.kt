/*
 * Reports a banner tap with the page index and the whole list LoopLayout was given.
 */
package com.better.appbase.view.banner.loopLayout.listener

import com.better.appbase.view.banner.loopLayout.bean.BannerInfo

interface OnBannerItemClickListener {
    fun onBannerClick(index: Int, banner: ArrayList<BannerInfo<Any>>?)
}
