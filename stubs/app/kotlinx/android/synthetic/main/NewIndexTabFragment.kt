// Stand-in for the view properties Kotlin Android Extensions makes from
// layout/new_index_tab_fragment.xml (its plugin doesn't load in kotlin-maven-plugin).
package kotlinx.android.synthetic.main.new_index_tab_fragment

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welrenor.duomiread.R

val Fragment.recyclerView: RecyclerView get() = view!!.findViewById(R.id.recyclerView)
val Fragment.refreshLayout: SmartRefreshLayout get() = view!!.findViewById(R.id.refreshLayout)
