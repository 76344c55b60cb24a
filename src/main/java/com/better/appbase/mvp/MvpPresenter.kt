package com.better.appbase.mvp

interface MvpPresenter {
    /** Called when the fragment is destroyed: requests still running are dropped. */
    fun onDestroy()
}
