/*
 * Runs the bookstore home screen. It asks the presenter for the index tabs and builds one child
 * page per tab in a ViewPager tied to a tab strip. It keeps each tab's colour, header background
 * and header visibility in lists indexed by tab position. Page changes and EventBookstoreStateBean
 * events both go to showTopBg, which switches the header between a white style over an image and a
 * coloured style on a plain bar. A sign-in status request runs on RxJava, is held in a
 * CompositeDisposable that onDestroyView clears, and reloads when a BaseEventBean with eventId 0
 * arrives.
 */
package com.welrenor.duomiread.mvp.bookstore.index

import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import com.better.appbase.base.BaseAppCompatFragment
import com.better.appbase.base.BaseViewpagerAdapter
import com.better.appbase.mvp.MvpPresenter
import com.better.appbase.utils.FastUtils
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.AccountInfoBean
import com.welrenor.duomiread.model.bean.BaseEventBean
import com.welrenor.duomiread.model.bean.BookStoreIndexBean
import com.welrenor.duomiread.model.bean.EventBookstoreStateBean
import com.welrenor.duomiread.model.bean.SignBean
import com.welrenor.duomiread.model.remote.RetrofitUtil
import com.welrenor.duomiread.model.remote.api.BookshelfApi
import com.welrenor.duomiread.mvp.bookstore.BookStoreControl
import com.welrenor.duomiread.mvp.bookstore.BookStorePresenter
import com.welrenor.duomiread.mvp.bookstore.index.chosen.NewChosenFragment
import com.welrenor.duomiread.mvp.bookstore.index.normal.NewNormalFragment
import com.welrenor.duomiread.mvp.bookshelf.sign.SignDialogNew
import com.welrenor.duomiread.mvp.bookstore.search.SearchActivity
import com.welrenor.duomiread.mvp.dialog.BuyVipDialog
import com.welrenor.duomiread.mvp.dialog.PerfectTipDialog
import com.welrenor.duomiread.mvp.mine.vip.VipActivity
import com.welrenor.duomiread.mvp.user.AccountHelper
import com.welrenor.duomiread.mvp.user.login.LoginActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.new_bookstore_fragment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewBookstoreFragment : BaseAppCompatFragment() {

    /**
     * The presenter is built with an anonymous BookStoreControl whose callbacks update this
     * fragment's views.
     */
    private val presenter: BookStorePresenter = BookStorePresenter(object : BookStoreControl(this) {

        override fun indexFail() {
            // On failure the empty layout shows a network error, and its retry calls initData,
            // which requests both the index and the sign status again.
            baseFragmentEmptyLayout?.apply {
                setBackground(R.color.split_bg_color)
                showNetWorkError { initData() }
            }
        }

        // Only entries with both typeName and dicTypeId non-null add a colour, a title, a state
        // flag and a page, so all four stay aligned by position. Entries missing either are
        // skipped: three entries where the second lacks dicTypeId give two tabs, at positions 0
        // and 1.
        override fun showIndex(bean: MutableList<BookStoreIndexBean>?) {
            stopLoadingAnima()

            val titles: MutableList<String> = mutableListOf()
            adapter = BaseViewpagerAdapter(childFragmentManager)
            bean?.apply {
                this.forEach { indexBean ->
                    indexBean?.typeName?.apply {
                        indexBean.dicTypeId?.apply {
                            // A colour string longer than one character gives the tab its
                            // colour; other tabs are black.
                            if (indexBean.color != null && indexBean.color!!.length > 1) {
                                colors.add(Color.parseColor(indexBean.color))
                            } else colors.add(resources.getColor(R.color.black_000000))
                            titles.add(indexBean.typeName!!)
                            state.add(true)
                            // The first kept tab gets NewChosenFragment and every later tab gets
                            // NewNormalFragment, each receiving its dicTypeId as the string
                            // argument "typeId".
                            when (titles.size - 1) {
                                0 -> {
                                    adapter?.addFragment(NewChosenFragment().apply {
                                        arguments = Bundle().apply { putString("typeId", indexBean.dicTypeId.toString()) }
                                    })
                                }
                                1 -> {
                                    adapter?.addFragment(NewNormalFragment().apply {
                                        arguments = Bundle().apply { putString("typeId", indexBean.dicTypeId.toString()) }
                                    })
                                }
                                else -> {
                                    adapter?.addFragment(NewNormalFragment().apply {
                                        arguments = Bundle().apply { putString("typeId", indexBean.dicTypeId.toString()) }
                                    })
                                }
                            }
                        }
                    }
                }
            }
            viewPager.adapter = adapter
            // Setting the limit to the tab count keeps every page alive instead of recreating it
            // on swipe.
            viewPager.offscreenPageLimit = titles.size
            // The tab strip is bound only when at least one tab was kept.
            if (titles.size > 0) {
                tabLayout.setViewPager(viewPager, titles.toTypedArray())
            }
        }

        override fun showAccountInfo(value: AccountInfoBean) {
            // A vipType of 0 opens BuyVipDialog, whose action goes to VipActivity.
            if (value.vipType == 0)
                if (activity != null)
                    BuyVipDialog(activity!!) { nextActivity(VipActivity::class.java) }.show()
        }

    })

    override fun getPresenter(): MvpPresenter? = presenter

    override fun init() {
        super.init()
        initData()
        showTip()

        search_button.setOnClickListener { nextActivity(SearchActivity::class.java) }

        iv_sign_state.setOnClickListener {
            if (!AccountHelper.isLogin()) {
                nextActivity(LoginActivity::class.java)
            } else if (activity != null)
                // The dialog's callback posts BaseEventBean(0), which freshSign receives to reload
                // the sign status.
                SignDialogNew(activity!!) { EventBus.getDefault().post(BaseEventBean(0)) }.show()
        }

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                showTopBg(position)
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.new_bookstore_fragment

    override fun onConnect(isConnect: Boolean) {
        // The adapter count reads null only while no adapter is set, which means showIndex has not
        // run yet.
        showToast("$isConnect" + "     " + viewPager.adapter?.count)
        if (isConnect) {
            // Reload only when the pager was never filled
            if (viewPager.adapter?.count == null) initData()
        }
    }

    var adapter: BaseViewpagerAdapter? = null

    /**
     * Text and indicator colour for each tab position, filled by showIndex.
     */
    var colors: ArrayList<Int> = arrayListOf()

    /**
     * Header background drawables by position. Each initData call appends five entries.
     */
    var backgrounds: ArrayList<Int> = arrayListOf()

    /**
     * Per-tab header flag, where true means the header image shows with white styling. showIndex
     * sets it to true for every tab, and switchTopBg changes it.
     */
    var state: ArrayList<Boolean> = arrayListOf()

    fun initData() {
        presenter.index()
        getSignInfo()

        backgrounds.add(R.drawable.bg_top_maincolor)
        backgrounds.add(R.drawable.bg_top_black)
        backgrounds.add(R.drawable.bg_top_red)
        backgrounds.add(R.drawable.bg_top_red)
        backgrounds.add(R.drawable.bg_top_red)
    }

    private fun showTip() {
        // A logged-out user gets PerfectTipDialog, which leads to login. A logged-in user gets
        // accountInfo(false) only when FastUtils.showBuyTip() is true, and that result reaches
        // showAccountInfo.
        if (!AccountHelper.isLogin()) {
            if (activity != null)
                PerfectTipDialog(activity!!) {
                    nextActivity(LoginActivity::class.java)
                }.show()
        } else if (FastUtils.showBuyTip()) {
            presenter.accountInfo(false)
        }
    }

    /**
     * This is valid only after showIndex has filled colors for the current tab.
     */
    fun getTabColor(): Int = colors[tabLayout.currentTab]

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchTopBg(bean: EventBookstoreStateBean) {
        // bean.position must be within the size of state, so this event must arrive after
        // showIndex.
        state[bean.position] = bean.visible
        showTopBg(bean.position)
    }

    /**
     * Expects position to be a tab position. Tabs past the fifth take the fifth background.
     */
    private fun showTopBg(position: Int) {
        iv_tab.background = resources.getDrawable(backgrounds[minOf(position, 4)])
        // When true, the header image shows, the divider hides, and the text, indicator and icons
        // turn white or light. When false, the image hides, the divider shows, the selected text
        // and indicator take the tab's colour, unselected text is black, and the icons turn dark.
        // The sign icon variant depends on isSign in both cases.
        if (state[position]) {
            iv_tab.visibility = View.VISIBLE
            tv_line.visibility = View.GONE
            search_button.setBackgroundResource(R.drawable.search_ic)
            tabLayout.setTextSelectColor(resources.getColor(R.color.color_white))
            tabLayout.setTextUnselectColor(resources.getColor(R.color.color_white))
            tabLayout.setIndicatorColor(resources.getColor(R.color.color_white))
            if (isSign)
                iv_sign_state.setBackgroundResource(R.drawable.store_sign)
            else iv_sign_state.setBackgroundResource(R.drawable.store_unsign)
        } else {
            iv_tab.visibility = View.GONE
            tv_line.visibility = View.VISIBLE
            search_button.setBackgroundResource(R.drawable.search_ic_black)
            tabLayout.setTextSelectColor(colors[position])
            tabLayout.setTextUnselectColor(resources.getColor(R.color.black_000000))
            tabLayout.setIndicatorColor(colors[position])
            if (isSign)
                iv_sign_state.setBackgroundResource(R.drawable.store_sign_black)
            else iv_sign_state.setBackgroundResource(R.drawable.store_unsign_black)
        }
    }

    /**
     * Last known sign status, set by getSignInfo or freshSign. showTopBg reads it to pick the
     * icon.
     */
    private var isSign = false

    /**
     * Holds sign requests so that onDestroyView can dispose of them.
     */
    private val signRequests = CompositeDisposable()

    private fun getSignInfo() {
        // signGrade is fetched on the io scheduler and delivered on the main thread.
        signRequests.add(RetrofitUtil.getInstance().getProxy(BookshelfApi::class.java).signGrade
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<SignBean>() {
                    override fun onNext(value: SignBean) {
                        // An isSign of 1 means signed. The light icon variant is set here whatever
                        // the current header style is.
                        if (value.isSign == 1) {
                            iv_sign_state.setBackgroundResource(R.drawable.store_sign)
                            isSign = true
                        } else {
                            iv_sign_state.setBackgroundResource(R.drawable.store_unsign)
                            isSign = false
                        }
                    }

                    override fun onError(e: Throwable) {
                        // On error the stack trace is only printed, leaving isSign and the icon as
                        // they were.
                        e.printStackTrace()
                    }

                    override fun onComplete() {}
                }))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun freshSign(bean: BaseEventBean) {
        // Only eventId 0 is handled. A logged-out user is reset to unsigned without a request, and
        // a logged-in user triggers a fresh fetch.
        if (bean.eventId == 0)
            if (!AccountHelper.isLogin()) {
                iv_sign_state.setBackgroundResource(R.drawable.store_unsign)
                isSign = false
            } else
                getSignInfo()
    }

    override fun onDestroyView() {
        // Clearing first disposes of pending sign requests, so their onNext can no longer set the
        // icon after the view is gone.
        signRequests.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

}
