// Stand-in for the view properties Kotlin Android Extensions makes from
// layout/new_bookstore_fragment.xml (its plugin doesn't load in kotlin-maven-plugin).
package kotlinx.android.synthetic.main.new_bookstore_fragment

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.flyco.tablayout.SlidingTabLayout
import com.welrenor.duomiread.R

val Fragment.viewPager: ViewPager get() = view!!.findViewById(R.id.viewPager)
val Fragment.tabLayout: SlidingTabLayout get() = view!!.findViewById(R.id.tabLayout)
val Fragment.search_button: View get() = view!!.findViewById(R.id.search_button)
val Fragment.iv_sign_state: View get() = view!!.findViewById(R.id.iv_sign_state)
val Fragment.iv_tab: View get() = view!!.findViewById(R.id.iv_tab)
val Fragment.tv_line: View get() = view!!.findViewById(R.id.tv_line)
