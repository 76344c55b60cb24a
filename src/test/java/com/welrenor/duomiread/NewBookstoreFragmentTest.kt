/*
 * Tests for NewBookstoreFragment, the pager page of MainActivity. Each test launches through
 * BookstoreTest, changes BookServer's state or stops it, and then checks views, the latest dialog
 * from ShadowDialog, the latest toast, the activities started and the server's hit counts.
 */
package com.welrenor.duomiread

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import bookserver.BookServer
import com.welrenor.duomiread.model.bean.BaseEventBean
import com.welrenor.duomiread.model.bean.EventBookstoreStateBean
import com.welrenor.duomiread.mvp.bookshelf.sign.SignDialogNew
import com.welrenor.duomiread.mvp.dialog.BuyVipDialog
import com.welrenor.duomiread.mvp.dialog.PerfectTipDialog
import com.welrenor.duomiread.mvp.user.AccountHelper
import kotlinx.android.synthetic.main.new_bookstore_fragment.*
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

class NewBookstoreFragmentTest : BookstoreTest() {
    /**
     * Taps the view with id android.R.id.button1 in the newest dialog; every dialog tapped here
     * must have one.
     */
    private fun clickDialogButton() = ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()

    @Test
    fun indexFailureShowsRetryThatLoadsTabsAndSignState() {
        // The server is stopped before launch, so the index request fails.
        BookServer.stop()
        val bookstore = launch()
        val layer = bookstore.baseFragmentEmptyLayout!!
        // While the index fails, sign state must not be requested, and the empty layer must be
        // visible, clickable and filled with 0xFFF2F2F2.
        waitFor { hits("sign/state") == 0 && layer.visibility == View.VISIBLE && layer.hasOnClickListeners() && (layer.background as ColorDrawable).color == 0xFFF2F2F2.toInt() }
        BookServer.start()
        // After the restart, a tap on the layer must load the tabs and request sign state exactly
        // once.
        layer.performClick()
        waitFor { bookstore.adapter != null && hits("sign/state") == 1 }
        assertEquals(View.GONE, layer.visibility)
    }

    @Test
    fun guestIsAskedToSignIn() {
        loaded()
        // Without sign-in the first dialog is PerfectTipDialog, and its button opens
        // LoginActivity.
        assertTrue(ShadowDialog.getLatestDialog() is PerfectTipDialog)
        opens("LoginActivity") { clickDialogButton() }
    }

    @Test
    fun signedInUnpaidUserIsOfferedVipOnceADay() {
        AccountHelper.setLogin(true)
        loaded()
        waitFor { ShadowDialog.getLatestDialog() is BuyVipDialog }
        opens("VipActivity") { clickDialogButton() }
        // Clears the recorded latest dialog, so a second launch that shows no dialog leaves it
        // null.
        ShadowDialog.reset()
        loaded()
        // On the same day, the second launch neither asks user/account again nor shows the offer.
        assertEquals(1, hits("user/account"))
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun searchOpensSearchActivity() {
        val bookstore = loaded()
        opens("SearchActivity") { bookstore.search_button.performClick() }
    }

    @Test
    fun signControlSignsInOrSigns() {
        val bookstore = loaded()
        // As a guest the sign control opens LoginActivity; once signed in, the same tap shows
        // SignDialogNew.
        opens("LoginActivity") { bookstore.iv_sign_state.performClick() }
        AccountHelper.setLogin(true)
        bookstore.iv_sign_state.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is SignDialogNew)
        clickDialogButton()
        // Signing turns the icon to store_sign, stores today as the server user's signedDay and
        // posts base event 0.
        waitFor { drawable(bookstore.iv_sign_state) == R.drawable.store_sign }
        assertEquals(LocalDate.now().toString(), BookServer.user["signedDay"].asString)
        assertTrue("base 0" in events)
        AccountHelper.setLogin(false)
        // After signing out, posting base event 0 sets the icon back to store_unsign; by then
        // sign/state has been requested twice in all.
        EventBus.getDefault().post(BaseEventBean(0))
        assertEquals(R.drawable.store_unsign, drawable(bookstore.iv_sign_state))
        assertEquals(2, hits("sign/state"))
    }

    @Test
    fun headerFollowsTheSelectedTabItsStateAndTheServersSignState() {
        // Today is marked signed on the server before the load, so the icon starts as store_sign.
        BookServer.user.addProperty("signedDay", LocalDate.now().toString())
        val bookstore = loaded()
        waitFor { drawable(bookstore.iv_sign_state) == R.drawable.store_sign }
        val header = { listOf(bookstore.iv_tab, bookstore.search_button, bookstore.iv_sign_state).map { drawable(it) } + bookstore.iv_tab.isShown }
        bookstore.viewPager.currentItem = 1
        // Selecting tab 1 alone keeps the default icons and leaves iv_tab shown.
        assertEquals(listOf(R.drawable.bg_top_black, R.drawable.search_ic, R.drawable.store_sign, true), header())
        // A state event for page 1 with visible false switches both icons to their black forms,
        // hides iv_tab and shows tv_line. Tab 0's text turns black and tab 1's turns #1E88E5.
        EventBus.getDefault().post(EventBookstoreStateBean(1, false))
        assertEquals(listOf(R.drawable.bg_top_black, R.drawable.search_ic_black, R.drawable.store_sign_black, false), header())
        assertTrue(bookstore.tv_line.isShown)
        assertEquals(listOf(Color.BLACK, Color.parseColor("#1E88E5")), (0..1).map { (bookstore.tabLayout.getChildAt(it) as TextView).currentTextColor })
        bookstore.viewPager.currentItem = 0
        // Tab 0 gets bg_top_maincolor and the default icons again, even though page 1 was last
        // reported hidden.
        assertEquals(listOf(R.drawable.bg_top_maincolor, R.drawable.search_ic, R.drawable.store_sign, true), header())
        bookstore.viewPager.currentItem = 5
        // Tab 5 uses bg_top_red, and its own hidden event gives the black icons.
        EventBus.getDefault().post(EventBookstoreStateBean(5, false))
        assertEquals(listOf(R.drawable.bg_top_red, R.drawable.search_ic_black, R.drawable.store_sign_black, false), header())
    }

    @Test
    fun connectivityBackReloadsOnlyAnEmptyPager() {
        val bookstore = loaded()
        connectivityChanges()
        // With the pager already loaded, a connectivity change shows this toast and does not
        // request store/index again.
        assertEquals("true     6", ShadowToast.getTextOfLatestToast())
        assertEquals(1, hits("store/index"))
        BookServer.stop()
        // A second activity launched while the server is down stays empty; after the restart, the
        // next connectivity change must load it.
        val empty = launch()
        waitFor { empty.baseFragmentEmptyLayout!!.hasOnClickListeners() }
        BookServer.start()
        connectivityChanges()
        waitFor { empty.adapter != null }
    }
}
