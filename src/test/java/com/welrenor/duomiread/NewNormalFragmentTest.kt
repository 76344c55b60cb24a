/*
 * Tests for the NewNormalFragment pages behind tabs 1 to 5: the banner, the sections and the last
 * list, taps on banners and more links, header events on scroll, and retry and reload after
 * failures. normal() waits until a page's adapter holds the expected number of rows, and row()
 * also waits for the row to be laid out before tests read its views.
 */
package com.welrenor.duomiread

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bookserver.BookServer
import com.welrenor.duomiread.mvp.bookstore.index.NewBookstoreFragment
import com.welrenor.duomiread.mvp.bookstore.index.normal.NewNormalFragment
import kotlinx.android.synthetic.main.new_bookstore_fragment.iv_tab
import kotlinx.android.synthetic.main.new_index_tab_fragment.recyclerView
import org.junit.Assert.*
import org.junit.Test

class NewNormalFragmentTest : BookstoreTest() {
    /**
     * Four rows by default, as on tab 1, where rows 1 to 3 are the sections read below; tab 3 is
     * expected to hold 2.
     */
    private fun NewBookstoreFragment.normal(position: Int, rows: Int = 4) =
            page<NewNormalFragment>(position).also { waitFor { it.adapterIndex!!.itemCount == rows } }

    /** Scrolls the list to the row and gives its view. */
    private fun NewNormalFragment.row(position: Int): View {
        recyclerView.scrollToPosition(position)
        // A row's holder exists only after RecyclerView lays it out, so this waits for layout
        // after the scroll.
        waitFor { recyclerView.findViewHolderForAdapterPosition(position) != null }
        return recyclerView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun contentShowsBannerSectionsThenGuessYouLike() {
        val bookstore = loaded()
        val normal = bookstore.normal(1)
        assertTrue(normal.loopLayout!!.run { childCount == 2 && isFlipping })
        assertEquals(listOf("男生热销", "男生新书", "猜你喜欢"), (1..3).map { normal.row(it).findViewById<TextView>(R.id.tv_name).text.toString() })
        // The last row lists each book as "title · author".
        assertEquals(listOf("好书7 · 作者7", "好书8 · 作者8"), normal.row(3).findViewById<ViewGroup>(R.id.ll_books).texts())
        // On tab 3, row 1 is a lone TextView with the no-data text.
        assertEquals("暂无数据", (bookstore.normal(3, 2).row(1) as TextView).text)
    }

    @Test
    fun sectionMoreAndBannerTapsOpenTheirScreens() {
        val normal = loaded().normal(1)
        // A section's checkMore carries that section's title and typeId 651.
        assertEquals(listOf("男生热销", "651"), opens("BookListActivity") { normal.row(1).findViewById<View>(R.id.checkMore).performClick() }.extras("title", "typeId"))
        assertEquals("b201", opensBook { normal.loopLayout!!.tapChild(0) })
        assertEquals(listOf("b202"), opens("RecommendBookListActivity") { normal.loopLayout!!.tapChild(1) }.extras("novelId"))
    }

    @Test
    fun scrollingPastTheBannerRestylesTheHeader() {
        val bookstore = loaded()
        // Scrolling page 1 down 250 px posts page 1 hidden and hides iv_tab; scrolling back posts
        // page 1 visible, and page 2 reports its own state.
        bookstore.normal(1).recyclerView.scrollBy(0, 250)
        assertEquals(listOf("1 false"), events)
        assertEquals(View.GONE, bookstore.iv_tab.visibility)
        bookstore.normal(1).recyclerView.scrollBy(0, -250)
        bookstore.normal(2).recyclerView.scrollBy(0, 250)
        assertEquals(listOf("1 false", "1 true", "2 false"), events)
    }

    @Test
    fun failedLoadOffersRetryAndConnectivityReloads() {
        val normal = loaded().normal(1)
        BookServer.stop()
        connectivityChanges()
        val layer = normal.baseFragmentEmptyLayout!!
        waitFor { layer.isShown && layer.hasOnClickListeners() }
        assertFalse(normal.refreshing())
        BookServer.start()
        layer.performClick()
        // Tab 1's channel path uses 65, its typeId.
        waitFor { !layer.isShown && hits("store/channel/65") == 1 }
        connectivityChanges()
        waitFor { hits("store/channel/65") == 2 }
        // Stopping the activity stops the banner flipping, and starting it resumes it.
        controller().pause().stop()
        assertFalse(normal.loopLayout!!.isFlipping)
        controller().start()
        assertTrue(normal.loopLayout!!.isFlipping)
    }
}
