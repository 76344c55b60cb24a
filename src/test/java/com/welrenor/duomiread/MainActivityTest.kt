/*
 * Checks that a loaded bookstore has six tabs: the first page is a NewChosenFragment and the other
 * five are NewNormalFragments.
 */
package com.welrenor.duomiread

import com.better.appbase.base.BaseAppCompatFragment
import com.welrenor.duomiread.mvp.bookstore.index.chosen.NewChosenFragment
import com.welrenor.duomiread.mvp.bookstore.index.normal.NewNormalFragment
import kotlinx.android.synthetic.main.new_bookstore_fragment.tabLayout
import org.junit.Assert.assertEquals
import org.junit.Test

/** The start command: the bookstore opens with a tab per valid channel. */
class MainActivityTest : BookstoreTest() {
    @Test
    fun startOpensOneTabPerValidChannel() {
        val bookstore = loaded()
        assertEquals(listOf("精选", "男生", "女生", "新书", "历史", "科幻"), bookstore.tabLayout.texts())
        val pages = (0..5).map { bookstore.page<BaseAppCompatFragment>(it) }
        assertEquals(listOf(NewChosenFragment::class) + List(5) { NewNormalFragment::class }, pages.map { it::class })
        // Each page's typeId comes from its arguments Bundle: 1 for the first page, then 65 to 69
        // in tab order.
        assertEquals(listOf("1", "65", "66", "67", "68", "69"), pages.map { it.arguments!!.getString("typeId") })
    }
}
