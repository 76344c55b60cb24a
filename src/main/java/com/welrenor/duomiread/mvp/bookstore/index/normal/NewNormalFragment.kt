/*
 * A bookstore tab screen that shows a rotating banner header above a list of grouped book
 * sections, loaded through a presenter keyed by the "typeId" argument. init builds the adapter and
 * banner header, wires the scroll listener and the presenter callbacks, then calls initData to
 * request the tab. The callback showIndexTab fills the banner and list, indexFail shows a retry
 * view, and showGuessYoulike appends one more item at the end. Pull-to-refresh and a restored
 * connection reload through the same initData path, and onStart and onStop resume or pause the
 * banner loop only when banner data exists.
 */
package com.welrenor.duomiread.mvp.bookstore.index.normal

import android.annotation.TargetApi
import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.better.appbase.base.BaseAppCompatFragment
import com.better.appbase.mvp.MvpPresenter
import com.better.appbase.view.banner.loopLayout.IndicatorLocation
import com.better.appbase.view.banner.loopLayout.LoopLayout
import com.better.appbase.view.banner.loopLayout.LoopStyle
import com.better.appbase.view.banner.loopLayout.OnDefaultImageViewLoader
import com.better.appbase.view.banner.loopLayout.bean.BannerInfo
import com.better.appbase.view.banner.loopLayout.listener.OnBannerItemClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.EventBookstoreStateBean
import com.welrenor.duomiread.model.bean.GuestLikeBean
import com.welrenor.duomiread.model.bean.IndexTabBean
import com.welrenor.duomiread.mvp.bookstore.BookStoreControl
import com.welrenor.duomiread.mvp.bookstore.BookStorePresenter
import com.welrenor.duomiread.mvp.bookstore.bookdet.BookDetailActivity
import com.welrenor.duomiread.mvp.bookstore.booklist.BookListActivity
import com.welrenor.duomiread.mvp.bookstore.recommend.RecommendBookListActivity
import kotlinx.android.synthetic.main.new_index_tab_fragment.*
import org.greenrobot.eventbus.EventBus

class NewNormalFragment : BaseAppCompatFragment(), OnBannerItemClickListener {
    /**
     * Header view inflated once in init and added to the adapter, so it sits at adapter position
     * 0.
     */
    private  var head: View? = null


    var loopLayout: LoopLayout ?= null
    /**
     * Null until the first showIndexTab callback, then rebuilt on every response; onStart and
     * onStop read it to decide whether the loop may run.
     */
    var bannerInfos : ArrayList<BannerInfo<Any>>? = null
    var adapterIndex: NewNormalAdapter ?= null

    private var presenter: BookStorePresenter? = null

    /**
     * The banner payload is cast to IndexTabBean.Slider; sliderType "2" opens the recommend list
     * and any other value opens book detail, both with the slider's novelId. A null datas list
     * throws here.
     */
    override fun onBannerClick(position: Int, datas: ArrayList<BannerInfo<Any>>?) {
        val bean = datas!![position].data as IndexTabBean.Slider
        if (bean.sliderType=="2"){
            RecommendBookListActivity.startActivity(context, bean.novelId)
        }else
            BookDetailActivity.startActivity(context, bean.novelId)
    }

    override fun getPresenter(): MvpPresenter? {
        return presenter
    }

    /**
     * True while the header is the first visible item; it is flipped only on a change, so each
     * crossing posts exactly one event.
     */
    private var visitState = true

    /**
     * Tab code sent in every EventBookstoreStateBean, so listeners can tell which tab changed
     * state.
     */
    private var index = 1

    override fun getLayoutId(): Int {
        return R.layout.new_index_tab_fragment
    }

    override fun onConnect(connect: Boolean) {
        // 断网检查
        if (connect) {
            refreshLayout!!.autoRefresh()
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun init() {
        super.init()

        stopLoadingAnima()
        // typeId "65" gives index 1, and any other value, including a missing argument, gives 2.
        index = if (arguments?.getString("typeId") == "65"){
            1
        }else{
            2
        }
        // Uses the same "65" test as index, so index 1 always pairs with isMale true.
        val isMale = arguments?.getString("typeId") == "65"
        adapterIndex = NewNormalAdapter(isMale,recyclerView,null)

        adapterIndex?.let {
            // Only clicks on checkMore are handled; the row is cast to DicType and its nmae and
            // typeId open the matching book list.
            it.onItemChildClickListener=object : BaseQuickAdapter.OnItemChildClickListener{
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, v: View, position: Int) {
                     if (v.id == R.id.checkMore){
                         var item = adapter.data[position] as IndexTabBean.Lists.DicType
                          BookListActivity.startActivity(context,item.nmae,item.typeId)
                     }
                }
            }

            // Inflated with no parent, so it is attached only through addHeaderView below.
            head =  LayoutInflater.from(activity).inflate(R.layout.new_normal_head_layout, null)
            loopLayout = head?.findViewById<LoopLayout>(R.id.loopLayout)
            //设置无限循环的间隔
            loopLayout!!.setLoop_ms(5 * 1000)
            //设置滚动效果的持续时间
            loopLayout!!.setLoop_duration(400)
            loopLayout!!.setScaleAnimation(false)
            loopLayout!!.setLoop_style(LoopStyle.Empty)
            loopLayout!!.setIndicatorLocation(IndicatorLocation.Right)
            loopLayout!!.initializeData(activity)
            //设置图片加载方式，如果项目中使用了glide或imageLoader等图片加载框架，或一个实现图片加载接口OnLoadImageViewListener，用于图片加载
           loopLayout!!.setOnLoadImageViewListener(
                    object : OnDefaultImageViewLoader() {
                        // Each slide loads its Slider's imgUrl with rounded corners of 50; view!!
                        // requires the fragment's view to still exist when a slide is drawn.
                        override fun onLoadImageView(imageView: ImageView?, any: Any?) {
                            val bean = any as IndexTabBean.Slider
                            Glide.with(view!!.context)
                                    .load(bean.imgUrl )
                                    .apply(RequestOptions.bitmapTransform(RoundedCorners(50)))
                                    .into(imageView!!)
                        }


                    })
            //设置item的点击监听
            loopLayout!!.setOnBannerItemClickListener(this@NewNormalFragment)
            // Because the header is item 0, the scroll check on position 0 means the banner is at
            // least partly on screen.
            it.addHeaderView(head)
            println("head.height: ${head?.height}")
        }




        recyclerView?.apply{
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = adapterIndex
            //滚动监听
            setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val linearManager = recyclerView.layoutManager as LinearLayoutManager
                    val position = linearManager.findFirstVisibleItemPosition()
                    // Example: scrolling down until item 1 is first visible posts (index, false)
                    // once; scrolling back until the header shows posts (index, true) once.
                    if (position == 0) {
                        if (!visitState) {
                            visitState = !visitState
                            EventBus.getDefault().post(
                                    EventBookstoreStateBean(
                                            index,
                                            true
                                    )
                            )
                        }
                    } else {
                        if (visitState) {
                            visitState = !visitState
                            EventBus.getDefault().post(
                                    EventBookstoreStateBean(
                                            index,
                                            false
                                    )
                            )
                        }
                    }
                }
            })
        }



        // Built after the adapter and loopLayout exist, because the callbacks dereference them
        // with !!.
        presenter = BookStorePresenter(object : BookStoreControl(this){
            //广告图，和list列表
            override fun showIndexTab(bean: IndexTabBean?) {
                refreshLayout.finishRefresh()
                stopLoadingAnima()

                this@NewNormalFragment.apply {
                    loopLayout!!.apply {
                        // A new list each time, so a refresh replaces the old slides instead of
                        // adding to them.
                        bannerInfos = arrayListOf<BannerInfo<Any>>()
                        bean?.sliders?.forEach { t -> bannerInfos!!.add(
                                BannerInfo<Any>(t!!,"")
                        ) }

                        // An empty slider list leaves the loop stopped, and onStart and onStop
                        // use the same size check.
                        if(bannerInfos!!.size!=0) {
                            setLoopData(bannerInfos)
                            startLoop()
                        } else stopLoop()
                    }

                    // A null bean shows the no-data view, and setNewData then receives null as the
                    // list.
                    if (bean==null){
                        adapterIndex?.showNoDataView()
                    }
                    adapterIndex?.setNewData(bean?.list?.dicTypeList)

                }
            }


            //如果失败
            override fun indexFail() {
                refreshLayout.finishRefresh()
                // The error view's retry action goes back through initData, the same path as
                // pull-to-refresh.
                baseFragmentEmptyLayout.apply {
                    this?.setBackground(R.color.split_bg_color)
                    this?.showNetWorkError {
                        initData()
                    }
                }
            }

            override fun showGuessYoulike(bean: GuestLikeBean) {
                // The item is inserted at the current data size, so it lands after every section;
                // with no adapter nothing is added.
                bean.type = 2

                var pos = adapterIndex?.data?.size
                if (pos != null) adapterIndex?.addData(pos,bean)
            }
        })

        //--------------------刷新------------------------
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                initData()
            }
        })
        // First load of the tab; the refresh listener and the retry view call this same method
        // later.
        initData()

    }

    fun initData() {

        // The "typeId" argument passes through unchanged, so it may be null when the argument is
        // missing.
        presenter?.indexType(arguments?.getString("typeId"),-1)
    }


    override fun onStart() {
        super.onStart()
        // Same size check as showIndexTab, so a loop is never started before data arrives or when
        // a response had no sliders.
        if(bannerInfos!=null&&bannerInfos!!.size!=0)
        loopLayout!!.startLoop()
    }

    override fun onStop() {
        super.onStop()
        // Pauses the loop while the fragment is stopped; onStart resumes it under the same
        // condition.
        if(bannerInfos!=null&&bannerInfos!!.size!=0)
        loopLayout!!.stopLoop()
    }
}
