package com.welrenor.duomiread

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import bookserver.BookServer
import com.welrenor.duomiread.model.bean.BaseEventBean
import com.welrenor.duomiread.model.bean.EventBookstoreStateBean
import com.welrenor.duomiread.mvp.bookshelf.sign.SignDialogNew
import com.welrenor.duomiread.mvp.bookstore.search.SearchActivity
import com.welrenor.duomiread.mvp.dialog.BuyVipDialog
import com.welrenor.duomiread.mvp.dialog.PerfectTipDialog
import com.welrenor.duomiread.mvp.mine.vip.VipActivity
import com.welrenor.duomiread.mvp.user.AccountHelper
import com.welrenor.duomiread.mvp.user.login.LoginActivity
import kotlinx.android.synthetic.main.new_bookstore_fragment.iv_sign_state
import kotlinx.android.synthetic.main.new_bookstore_fragment.iv_tab
import kotlinx.android.synthetic.main.new_bookstore_fragment.search_button
import kotlinx.android.synthetic.main.new_bookstore_fragment.tabLayout
import kotlinx.android.synthetic.main.new_bookstore_fragment.tv_line
import kotlinx.android.synthetic.main.new_bookstore_fragment.viewPager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

class NewBookstoreFragmentTest : BookstoreTest() {
    private fun clickDialogButton() = ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()

    @Test
    fun indexFailureShowsRetryThatLoadsTabsAndSignState() {
        BookServer.stop()
        val bookstore = launch()
        val layer = bookstore.baseFragmentEmptyLayout!!
        waitFor { hits("sign/state") == 0 && layer.visibility == View.VISIBLE && layer.hasOnClickListeners() && (layer.background as ColorDrawable).color == 0xFFF2F2F2.toInt() }
        BookServer.start()
        layer.performClick()
        waitFor { bookstore.adapter != null && hits("sign/state") == 1 }
        assertEquals(View.GONE, layer.visibility)
    }

    @Test
    fun guestIsAskedToSignIn() {
        loaded()
        assertTrue(ShadowDialog.getLatestDialog() is PerfectTipDialog)
        opens(LoginActivity::class.java) { clickDialogButton() }
    }

    @Test
    fun signedInUnpaidUserIsOfferedVipOnceADay() {
        AccountHelper.setLogin(true)
        loaded()
        waitFor { ShadowDialog.getLatestDialog() is BuyVipDialog }
        opens(VipActivity::class.java) { clickDialogButton() }
        ShadowDialog.reset()
        loaded()
        assertEquals(1, hits("user/account"))
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun searchOpensSearchActivity() {
        val bookstore = loaded()
        opens(SearchActivity::class.java) { bookstore.search_button.performClick() }
    }

    @Test
    fun signControlSignsInOrSigns() {
        val bookstore = loaded()
        opens(LoginActivity::class.java) { bookstore.iv_sign_state.performClick() }
        AccountHelper.setLogin(true)
        bookstore.iv_sign_state.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is SignDialogNew)
        clickDialogButton()
        waitFor { drawable(bookstore.iv_sign_state) == R.drawable.store_sign }
        assertEquals(LocalDate.now().toString(), BookServer.user["signedDay"].asString)
        assertTrue("base 0" in events)
        AccountHelper.setLogin(false)
        EventBus.getDefault().post(BaseEventBean(0))
        assertEquals(R.drawable.store_unsign, drawable(bookstore.iv_sign_state))
        assertEquals(2, hits("sign/state"))
    }

    @Test
    fun signControlShowsTheServersSignState() {
        BookServer.user.addProperty("signedDay", LocalDate.now().toString())
        val bookstore = loaded()
        waitFor { drawable(bookstore.iv_sign_state) == R.drawable.store_sign }
    }

    @Test
    fun headerFollowsTheSelectedTabAndItsState() {
        val bookstore = loaded()
        bookstore.viewPager.currentItem = 1
        assertEquals(R.drawable.bg_top_black, drawable(bookstore.iv_tab))
        assertEquals(View.VISIBLE, bookstore.iv_tab.visibility)
        assertEquals(R.drawable.search_ic, drawable(bookstore.search_button))
        EventBus.getDefault().post(EventBookstoreStateBean(1, false))
        assertEquals(View.GONE, bookstore.iv_tab.visibility)
        assertEquals(View.VISIBLE, bookstore.tv_line.visibility)
        assertEquals(R.drawable.search_ic_black, drawable(bookstore.search_button))
        assertEquals(R.drawable.store_unsign_black, drawable(bookstore.iv_sign_state))
        val tabs = (0..1).map { (bookstore.tabLayout.getChildAt(it) as TextView).currentTextColor }
        assertEquals(listOf(Color.BLACK, Color.parseColor("#1E88E5")), tabs)
        bookstore.viewPager.currentItem = 0
        assertEquals(View.VISIBLE, bookstore.iv_tab.visibility)
        assertEquals(R.drawable.bg_top_maincolor, drawable(bookstore.iv_tab))
    }

    @Test
    fun connectivityBackReloadsOnlyAnEmptyPager() {
        val bookstore = loaded()
        connectivityChanges()
        assertEquals("true     4", ShadowToast.getTextOfLatestToast())
        assertEquals(1, hits("store/index"))
        BookServer.stop()
        val empty = launch()
        waitFor { empty.baseFragmentEmptyLayout!!.hasOnClickListeners() }
        BookServer.start()
        connectivityChanges()
        waitFor { empty.adapter != null }
        assertEquals(4, bookstore.tabTitles().size)
    }
}
