/*
 * Tests for the first tab's NewChosenFragment, filled from BookServer's data. chosen() waits for
 * the loaded page. The tests then scroll or tap banners, notices, shortcuts, the book carousel and
 * the resume-reading card, and they check the Activity opened and its extras, the header state
 * events, and the reading records in BookRepository.
 */
package com.welrenor.duomiread

import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import bookserver.BookServer
import com.better.appbase.view.banner.loopLayout.LoopLayout
import com.google.gson.JsonArray
import com.welrenor.duomiread.constants.CommonConstants
import com.welrenor.duomiread.model.bean.BookRecordBean
import com.welrenor.duomiread.model.local.BookRepository
import com.welrenor.duomiread.mvp.bookstore.index.chosen.NewChosenFragment
import com.welrenor.duomiread.mvp.read.ReadActivity
import com.welrenor.duomiread.mvp.user.AccountHelper
import kotlinx.android.synthetic.main.new_bookstore_fragment.iv_tab
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric

class NewChosenFragmentTest : BookstoreTest() {
    private fun chosen() = loaded().page<NewChosenFragment>(0).also {
        // The load is taken as done once ll_book_main shows and the marquee holds four notices,
        // the indices 0 to 3 tapped below.
        waitFor { it.find<View>(R.id.ll_book_main).isShown && it.marqueeView!!.childCount == 4 }
    }

    private fun Fragment.texts(vararg ids: Int) = ids.map { find<TextView>(it).text.toString() }

    @Test
    fun contentShowsBannerCarouselPanelAndSixFreeBooks() {
        val chosen = chosen()
        // Two banners, with LoopLayout flipping between them.
        assertTrue(chosen.find<LoopLayout>(R.id.loopLayout).run { childCount == 2 && isFlipping })
        val carousel = chosen.find<RecyclerView>(R.id.recycler)
        // Only the card at adapter position 0 is drawn at full scale.
        assertEquals(listOf(0), (0 until carousel.childCount).map { carousel.getChildAt(it) }.filter { it.scaleX == 1f }.map { carousel.getChildAdapterPosition(it) })
        assertEquals(listOf("剑来", "烽火", "少年背剑下山，", "一路行侠仗义。"), chosen.texts(R.id.tv_novel, R.id.tv_author, R.id.tv_novel_dep, R.id.tv_novel_dep1))
        assertEquals(6, chosen.adapterBottom!!.itemCount)
    }

    @Test
    fun withoutBannersTheCarouselPanelAndGridStillShow() {
        // The banners of channel 0 are removed before the load; the panel and the six-book grid
        // must still appear.
        BookServer.data.getAsJsonArray("channels")[0].asJsonObject.remove("banners")
        assertEquals(6, chosen().adapterBottom!!.itemCount)
    }

    @Test
    fun bannerTapOpensRecommendedListOrBook() {
        val loop = chosen().find<LoopLayout>(R.id.loopLayout)
        // Banner 0 opens a recommended list with novelId b105, and banner 1 opens the details of
        // b101.
        assertEquals(listOf("b105"), opens("RecommendBookListActivity") { loop.tapChild(0) }.extras("novelId"))
        assertEquals("b101", opensBook { loop.tapChild(1) })
    }

    @Test
    fun noticesFlipAndOpenTheirTargets() {
        val marquee = chosen().marqueeView!!
        assertTrue(marquee.isFlipping)
        assertEquals("b103", opensBook { marquee.tapChild(0) })
        // Notice 1 opens no screen; it posts GOTODISCOVER on the EventBus, which onText records.
        marquee.tapChild(1)
        assertEquals(listOf(CommonConstants.GOTODISCOVER), events)
        // Notices 2 and 3 ask guests to sign in; once signed in, 2 opens RechargeActivity and 3
        // opens VipActivity.
        opens("LoginActivity") { marquee.tapChild(2) }
        opens("LoginActivity") { marquee.tapChild(3) }
        AccountHelper.setLogin(true)
        opens("RechargeActivity") { marquee.tapChild(2) }
        opens("VipActivity") { marquee.tapChild(3) }
    }

    @Test
    fun shortcutsAndMoreLinksOpenTheirScreens() {
        val chosen = chosen()
        val grid = chosen.find<RecyclerView>(R.id.recyclerViewHead)
        opens("CategoryActivity") { grid.tapChild(0) }
        // The ranking screen opened from here carries fromBookstore set to true.
        assertTrue(opens("RankingActivity") { grid.tapChild(1) }.getBooleanExtra("fromBookstore", false))
        opens("VipActivity") { grid.tapChild(2) }
        opens("FreeActivity") { grid.tapChild(3) }
        // checkMore opens BookListActivity with its title and typeId 115.
        assertEquals(listOf("热门排行", "115"), opens("BookListActivity") { chosen.tap(R.id.checkMore) }.extras("title", "typeId"))
        opens("FreeActivity") { chosen.tap(R.id.checkMore1) }
    }

    @Test
    fun carouselMovesThePanelAndOpensBooks() {
        val chosen = chosen()
        val carousel = chosen.find<RecyclerView>(R.id.recycler)
        // One scroll of sx_dp170 pixels moves the carousel on by one card, so the panel shows book
        // 1.
        val space = chosen.resources.getDimension(R.dimen.sx_dp170).toInt()
        carousel.scrollBy(space, 0)
        val long = BookServer.data.getAsJsonArray("books")[1].asJsonObject["description"].asString
        // A long description is split into characters 0 to 19 and characters 20 to 34 followed by
        // "……"; a 40-character text loses its last 5.
        assertEquals(listOf("雪中行", long.substring(0, 20), long.substring(20, 35) + "……"), chosen.texts(R.id.tv_novel, R.id.tv_novel_dep, R.id.tv_novel_dep1))
        carousel.scrollBy(space, 0)
        // Book 2's short description fills only the first line and leaves the second empty.
        assertEquals(listOf("飞船穿过星河，去找回家的路。", ""), chosen.texts(R.id.tv_novel_dep, R.id.tv_novel_dep1))
        val card = { position: Int -> carousel.findViewHolderForAdapterPosition(position)!!.itemView }
        // Tapping the card at the panel's position, or the panel itself, opens that book, while
        // tapping card 3 moves the panel to it instead.
        assertEquals("b103", opensBook { card(2).performClick() })
        assertEquals("b103", opensBook { chosen.tap(R.id.ll_book) })
        card(3).performClick()
        waitFor { chosen.texts(R.id.tv_novel) == listOf("长夜灯火") }
        // The first book of the bottom grid is b106.
        assertEquals("b106", opensBook { chosen.find<RecyclerView>(R.id.recyclerViewBottom).tapChild(0) })
    }

    @Test
    fun cardOnResumeInvitesGuestsAndUnpaidUsers() {
        val chosen = chosen()
        // A guest sees tv_welcome_tip, and rl_bug_now opens LoginActivity.
        assertTrue(chosen.find<View>(R.id.tv_welcome_tip).isShown)
        opens("LoginActivity") { chosen.tap(R.id.rl_bug_now) }
        AccountHelper.setLogin(true)
        // A pause and resume makes the card pick up the sign-in: tv_bug_tip shows and rl_bug_now
        // opens VipActivity.
        controller().pause().resume()
        waitFor { chosen.find<View>(R.id.tv_bug_tip).isShown }
        opens("VipActivity") { chosen.tap(R.id.rl_bug_now) }
    }

    @Test
    fun vipCardResumesTheLastBook() {
        AccountHelper.setLogin(true)
        // isVip 1 on the server user turns the card into the resume-reading card for the last
        // book.
        BookServer.user.addProperty("isVip", 1)
        val chosen = chosen()
        waitFor { chosen.find<View>(R.id.rl_read_now).isShown }
        assertEquals(listOf("雪中行", "上次阅读到第 12 章"), chosen.texts(R.id.tv_novel_title, R.id.tv_category_bottom))
        val records = BookRepository.getInstance()
        // The load stores the server's last chapter, 12, in BookRepository's record for b102.
        assertEquals(12, records.getBookRecord("b102")!!.chapter)
        // A local record at chapter 30 is saved; after resume asks user/lastRead again, the record
        // still shows 30 rather than 12.
        records.saveBookRecord(BookRecordBean("b102", 30, 0))
        controller().pause().resume()
        waitFor { hits("user/lastRead") == 2 }
        settle()
        assertEquals(30, records.getBookRecord("b102")!!.chapter)
        // ReadActivity is built with the first Intent so that its onCreate runs; after a second
        // tap, book/b102 has still been fetched only once.
        Robolectric.buildActivity(ReadActivity::class.java, opens("ReadActivity") { chosen.tap(R.id.rl_read_now) }).setup()
        opens("ReadActivity") { chosen.tap(R.id.rl_read_now) }
        assertEquals(1, hits("book/b102"))
    }

    @Test
    fun scrollingTheBannerAwayAndBackRestylesTheHeader() {
        val bookstore = loaded()
        val scroll = bookstore.page<NewChosenFragment>(0).find<NestedScrollView>(R.id.nestedScrollView)
        // Waits until the content is more than 300 px taller than the scroll view, so scrolls to
        // 300 and 350 can happen.
        waitFor { scroll.getChildAt(0).height > scroll.height + 300 }
        // Scrolling down to 300 and then 350 posts a single event for page 0 with visible false
        // and hides iv_tab; going back to 0 and then 10 posts one visible event.
        scroll.scrollTo(0, 300)
        scroll.scrollTo(0, 350)
        assertEquals(listOf("0 false"), events)
        assertEquals(View.GONE, bookstore.iv_tab.visibility)
        scroll.scrollTo(0, 0)
        scroll.scrollTo(0, 10)
        assertEquals(listOf("0 false", "0 true"), events)
        assertEquals(View.VISIBLE, bookstore.iv_tab.visibility)
    }

    @Test
    fun connectivityReloadsKeepingNoticesAndTheLoopRunsOnlyWhileStarted() {
        val chosen = chosen()
        // The server's notices are emptied, yet the reload must keep the four notices already
        // shown.
        BookServer.data.add("notices", JsonArray())
        connectivityChanges()
        // A connectivity change requests both the channel and the notices, the second request of
        // each.
        waitFor { hits("store/channel/1") == 2 && hits("notice") == 2 }
        settle()
        assertEquals(4, chosen.marqueeView!!.childCount)
        BookServer.stop()
        connectivityChanges()
        waitFor { chosen.baseFragmentEmptyLayout!!.hasOnClickListeners() }
        // After the failed reload, the retry layer has a listener and the refresh spinner is off.
        assertFalse(chosen.refreshing())
        val loop = chosen.find<LoopLayout>(R.id.loopLayout)
        // Stopping the activity stops the banner flipping, and starting it again resumes it.
        controller().pause().stop()
        assertFalse(loop.isFlipping)
        controller().start()
        assertTrue(loop.isFlipping)
    }
}
