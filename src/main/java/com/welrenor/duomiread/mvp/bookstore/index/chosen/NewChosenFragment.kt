/*
 * Builds the bookstore's featured page: a looping slider banner, a notice marquee, a four-entry
 * category grid, a centred carousel of novels with a text panel, a grid of up to six free novels,
 * and a card that offers either membership or the last-read book. `init` wires every view first,
 * then creates a `BookStorePresenter` whose anonymous `BookStoreControl` callbacks fill those
 * views, and only then calls `initData` to request the index data and notices. The carousel,
 * `showBook` and the click handlers share `novelList` and `position`, so the text panel and the
 * "open detail" actions always refer to the centred book. Opening the reader goes through
 * `mCollBookBean`, which `gotoRead` or the presenter's `gotoRead` callback must set before
 * `openNovel` runs.
 */
package com.welrenor.duomiread.mvp.bookstore.index.chosen

import android.graphics.Rect
import android.os.Handler
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.better.appbase.base.BaseAppCompatFragment
import com.better.appbase.imageload.ImageLoadUtils
import com.better.appbase.mvp.MvpPresenter
import com.better.appbase.snap.CarouselLayoutManager
import com.better.appbase.snap.CenterSnapHelper
import com.better.appbase.snap.ScrollHelper
import com.better.appbase.utils.ConvertUtils
import com.better.appbase.utils.CustomLog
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
import com.dino.toon.bean.IndexCategoryBean
import com.gongwen.marqueen.MarqueeView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tyky.hcstreet.mvp.main.IndexNoticeHolderViewAdapter
import com.welrenor.duomiread.R
import com.welrenor.duomiread.constants.CommonConstants
import com.welrenor.duomiread.model.bean.BookRecordBean
import com.welrenor.duomiread.model.bean.CollBookBean
import com.welrenor.duomiread.model.bean.EventBookstoreStateBean
import com.welrenor.duomiread.model.bean.IndexTabBean
import com.welrenor.duomiread.model.bean.LastReadBean
import com.welrenor.duomiread.model.bean.NovelDetailBean
import com.welrenor.duomiread.model.local.BookRepository
import com.welrenor.duomiread.mvp.bookstore.BookStoreControl
import com.welrenor.duomiread.mvp.bookstore.BookStorePresenter
import com.welrenor.duomiread.mvp.bookstore.bookdet.BookDetailActivity
import com.welrenor.duomiread.mvp.bookstore.booklist.BookListActivity
import com.welrenor.duomiread.mvp.bookstore.category.CategoryActivity
import com.welrenor.duomiread.mvp.bookstore.index.CategoryAdapter
import com.welrenor.duomiread.mvp.bookstore.index.CategoryBottomAdapter
import com.welrenor.duomiread.mvp.bookstore.index.free.FreeActivity
import com.welrenor.duomiread.mvp.bookstore.ranking.RankingActivity
import com.welrenor.duomiread.mvp.bookstore.recommend.RecommendBookListActivity
import com.welrenor.duomiread.mvp.message.model.MsgModel
import com.welrenor.duomiread.mvp.mine.recharge.RechargeActivity
import com.welrenor.duomiread.mvp.mine.vip.VipActivity
import com.welrenor.duomiread.mvp.read.ReadActivity
import com.welrenor.duomiread.mvp.user.AccountHelper
import com.welrenor.duomiread.mvp.user.login.LoginActivity
import com.welrenor.duomiread.widget.TouchRecyclerView

import org.greenrobot.eventbus.EventBus

/**
 * Implements `OnBannerItemClickListener` so the banner can pass `this` directly as its click
 * listener in `init`.
 */
class NewChosenFragment : BaseAppCompatFragment(), OnBannerItemClickListener {
    private val noticeMsgList: MutableList<MsgModel> = ArrayList()
    var mIndexNoticeHolderViewAdapter: IndexNoticeHolderViewAdapter? = null
    private var adapterCategory: CategoryAdapter? = null
    internal var adapterBottom: CategoryBottomAdapter? = null
    private var presenter: BookStorePresenter? = null
    internal var marqueeView: MarqueeView<View, MsgModel>? = null
    /**
     * Index into `novelList` of the book shown in the text panel; `showBook` overwrites it on
     * every carousel scroll. Until the first scroll it stays 2, so tapping the panel opens the
     * third novel.
     */
    internal var position: Int = 2
    internal var freeNovelList: ArrayList<IndexTabBean.Lists.DicType.Novel>? = null
    internal var novelList: ArrayList<IndexTabBean.Lists.DicType.Novel>? = null
    internal var mCollBookBean: CollBookBean? = null
    internal var bannerInfos: ArrayList<BannerInfo<Any>>? = null
    internal var manager: CarouselLayoutManager? = null
    /**
     * Starts true, so the page assumes the banner is visible at first. It is flipped only when
     * visibility actually changes, so each transition posts exactly one event.
     */
    private var visitState: Boolean = true

    /**
     * Banner items hold `IndexTabBean.Slider` objects, placed there by `showIndexTab`. A
     * `sliderType` of "2" opens the recommended list for `novelId`; every other value opens that
     * novel's detail page.
     */
    override fun onBannerClick(index: Int, list: ArrayList<BannerInfo<Any>>?) {
        val slider = list!![index].data as IndexTabBean.Slider
        if ("2" == slider.sliderType) {
            RecommendBookListActivity.startActivity(context, slider.novelId)
        } else {
            BookDetailActivity.startActivity(context, slider.novelId)
        }
    }

    fun getNoticeMsgList(): List<MsgModel> {
        return noticeMsgList
    }

    /**
     * Sets up an endless carousel with at most five items visible, shrinking side items down to
     * 40% scale. `CenterSnapHelper` settles the nearest item in the middle, so
     * `manager.currentPosition` names the centred book that `showBook` and the item click handler
     * rely on.
     */
    private fun initViewPager() {
        manager = CarouselLayoutManager(activity, ConvertUtils.dp2px(activity, 120f))
        manager!!.setInfinite(true)
        manager!!.setMinScale(0.4f)
        manager!!.setItemSpace(resources.getDimension(R.dimen.sx_dp170).toInt())
        manager!!.setMaxVisibleItemCount(5)
        requireView().findViewById<TouchRecyclerView>(R.id.recycler).layoutManager = manager
        CenterSnapHelper().attachToRecyclerView(requireView().findViewById<TouchRecyclerView>(R.id.recycler))
    }

    override fun getPresenter(): MvpPresenter? = presenter

    /**
     * Refreshes only when the connection comes back. `autoRefresh` triggers the refresh listener
     * registered in `init`, which calls `initData`.
     */
    override fun onConnect(isConnect: Boolean) {
        if (isConnect) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        }
    }

    /**
     * The order matters: views are wired first, then the presenter is created, then `initData`
     * runs. `initData` calls the presenter through `?.`, so calling it earlier would silently
     * request nothing.
     */
    override fun init() {
        super.init()
        stopLoadingAnima()
        requireView().findViewById<TextView>(R.id.checkMore).setOnClickListener {
            BookListActivity.startActivity(context, "热门排行", "115")
        }
        requireView().findViewById<TextView>(R.id.checkMore1).setOnClickListener {
            nextActivity(FreeActivity::class.java)
        }
        val llBook = requireView().findViewById<LinearLayout>(R.id.ll_book)
        llBook.setOnClickListener {
            // Guards against a list shorter than the current index. For example, two novels with
            // the default position of 2 would otherwise index out of range.
            if (novelList == null || (novelList!!.size <= position)) {
                return@setOnClickListener
            }
            BookDetailActivity.startActivity(context, novelList!![position].novelId)
        }
        marqueeView = requireView().findViewById(R.id.marqueeView)
        mIndexNoticeHolderViewAdapter = IndexNoticeHolderViewAdapter(context)
        if (null != marqueeView) {
            marqueeView!!.setMarqueeFactory(mIndexNoticeHolderViewAdapter)
            // The lambda's `position` parameter shadows the field and indexes `noticeMsgList`.
            // Type 1 opens the detail page for `sourceId`, type 2 posts `GOTODISCOVER` on the
            // EventBus, and types 3 and 4 open recharge or VIP for logged-in users and login
            // otherwise. Any other type does nothing.
            marqueeView!!.setOnItemClickListener { _, _, position ->
                val type = noticeMsgList[position].type
                if (type == 1) {
                    BookDetailActivity.startActivity(activity, noticeMsgList[position].sourceId.toString())
                } else if (type == 2) {
                    EventBus.getDefault().post(CommonConstants.GOTODISCOVER)
                } else if (type == 3) {
                    if (AccountHelper.isLogin()) {
                        nextActivity(RechargeActivity::class.java)
                    } else {
                        nextActivity(LoginActivity::class.java)
                    }
                } else if (type == 4) {
                    if (AccountHelper.isLogin()) {
                        nextActivity(VipActivity::class.java)
                    } else {
                        nextActivity(LoginActivity::class.java)
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerViewHead).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewHead).layoutManager = GridLayoutManager(requireView().findViewById<RecyclerView>(R.id.recyclerViewHead).context, 4)
        // The click handler dispatches on each bean's `category_id` (0–3) rather than its grid
        // position, so reordering these lines keeps every target intact.
        val indexCategoryBeans = ArrayList<IndexCategoryBean>()
        indexCategoryBeans.add(IndexCategoryBean(0, getResources().getString(R.string.assortment), R.drawable.assortment_ic))
        indexCategoryBeans.add(IndexCategoryBean(1, getResources().getString(R.string.ranking), R.drawable.ranking_ic))
        indexCategoryBeans.add(IndexCategoryBean(2, getResources().getString(R.string.free_read_card), R.drawable.free_read_ic))
        indexCategoryBeans.add(IndexCategoryBean(3, getResources().getString(R.string.free), R.drawable.free_ic_new))
        adapterCategory = CategoryAdapter(indexCategoryBeans, requireView().findViewById<RecyclerView>(R.id.recyclerViewHead))
        adapterCategory?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val indexCategoryBean = adapter.getData()[position] as IndexCategoryBean
                when (indexCategoryBean.category_id) {

                    0 -> {
                        nextActivity(CategoryActivity::class.java)
                    }

                    1 -> {
                        RankingActivity.startActivity(activity,true)
                    }
                    2 -> {
                        nextActivity(VipActivity::class.java)
                    }
                    3 -> {
                        nextActivity(FreeActivity::class.java)
                    }
                }
            }

        })
        requireView().findViewById<RecyclerView>(R.id.recyclerViewHead)?.adapter = adapterCategory

        requireView().findViewById<RecyclerView>(R.id.recyclerViewBottom).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewBottom).layoutManager = GridLayoutManager(context, 3)
        // Starts with no data. `showIndexTab` supplies the free novels later through
        // `showMultiPage`.
        adapterBottom = CategoryBottomAdapter(null, requireView().findViewById<RecyclerView>(R.id.recyclerViewBottom))
        adapterBottom?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val novelDetailInfo = adapter.getData()[position] as IndexTabBean.Lists.DicType.Novel
                BookDetailActivity.startActivity(context, novelDetailInfo.novelId)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerViewBottom).adapter = adapterBottom
        // The banner advances every 5000 ms with a 400 ms transition, uses no scale animation, and
        // shows its indicator on the right.
        requireView().findViewById<LoopLayout>(R.id.loopLayout).setLoop_ms(5000)
        requireView().findViewById<LoopLayout>(R.id.loopLayout).setLoop_duration(400)
        requireView().findViewById<LoopLayout>(R.id.loopLayout).setScaleAnimation(false)
        requireView().findViewById<LoopLayout>(R.id.loopLayout).setLoop_style(LoopStyle.Empty)
        requireView().findViewById<LoopLayout>(R.id.loopLayout).setIndicatorLocation(IndicatorLocation.Right)
        requireView().findViewById<LoopLayout>(R.id.loopLayout).initializeData(activity)
        requireView().findViewById<LoopLayout>(R.id.loopLayout).setOnLoadImageViewListener(object : OnDefaultImageViewLoader() {
            override fun onLoadImageView(imageView: ImageView?, parameter: Any?) {
                val slider = parameter as IndexTabBean.Slider
                // Casts the parameter back to `Slider` because each `BannerInfo` was built with a
                // slider as its data. Images get 50-pixel rounded corners.
                Glide.with(requireView().context!!).load(slider.imgUrl).apply(RequestOptions.bitmapTransform(RoundedCorners(50))).into(imageView!!)
            }
        })
        requireView().findViewById<LoopLayout>(R.id.loopLayout).setOnBannerItemClickListener(this)
        // On every scroll it checks whether any part of the banner is still on screen. It posts
        // `EventBookstoreStateBean(0, true)` or `(0, false)` only when that answer differs from
        // `visitState`, so steady scrolling does not flood the bus.
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                val rect = Rect()
                requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).getHitRect(rect)
                if (requireView().findViewById<LoopLayout>(R.id.loopLayout).getLocalVisibleRect(rect)) {
                    if (!visitState) {
                        visitState = !visitState
                        EventBus.getDefault().post(EventBookstoreStateBean(0, true))
                    }
                } else {
                    if (visitState) {
                        visitState = !visitState
                        EventBus.getDefault().post(EventBookstoreStateBean(0, false))
                    }
                }
            }
        })
        initViewPager()
        requireView().findViewById<RelativeLayout>(R.id.rl_bug_now).setOnClickListener {
            if (!AccountHelper.isLogin()) {
                nextActivity(LoginActivity::class.java)
            } else {
                nextActivity(VipActivity::class.java)
            }
        }
        // The control is bound to this fragment. The presenter reports index data, last-read data,
        // failures, novel details and notices back through the overrides below.
        presenter = BookStorePresenter(object : BookStoreControl(this@NewChosenFragment) {
            override fun showIndexTab(bean: IndexTabBean?) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                this@NewChosenFragment.stopLoadingAnima()
                val loopLayout = requireView().findViewById<LoopLayout>(R.id.loopLayout)
                bannerInfos = ArrayList()
                // Both `bean` and `sliders` are asserted non-null here. Each slider becomes a
                // `BannerInfo` whose data is the slider itself and whose second argument is an
                // empty string.
                for (slider in bean?.sliders!!) {
                    bannerInfos!!.add(BannerInfo<Any>(slider!!, ""))
                }
                // Without sliders only the banner is left stopped; the lists below still show.
                if (bannerInfos!!.size != 0) {
                    loopLayout.setLoopData(bannerInfos)
                    loopLayout.startLoop()
                } else loopLayout.stopLoop()
                // Entry 0 of `dicTypeList` feeds the carousel and entry 1 feeds the free grid.
                // Both are cast to `ArrayList`, so the response must supply at least two entries.
                novelList = bean?.list!!.dicTypeList!![0].novelList as ArrayList<IndexTabBean.Lists.DicType.Novel>
                freeNovelList = bean?.list!!.dicTypeList!![1].novelList as ArrayList<IndexTabBean.Lists.DicType.Novel>
                // Caps the grid at six books. With 10 free novels the grid gets `subList(0, 6)`, a
                // view of the first six; with 4 it gets all four.
                if (freeNovelList!!.size > 6) {
                    adapterBottom?.showMultiPage(freeNovelList!!.subList(0, 6), 1)
                } else {
                    adapterBottom?.showMultiPage(freeNovelList!!, 1)
                }

                requireView().findViewById<LinearLayout>(R.id.ll_book_main).visibility = View.VISIBLE
                // Each index result installs a fresh adapter over the new `novelList`. The scroll
                // listener then calls `showBook` with the centred position on every scroll step.
                val adapter = BookDataAdapter(novelList, activity)
                adapter.setOnItemClickListener(object : BookDataAdapter.OnItemClickListener {
                    override fun onItemClick(v: View?, pos: Int) {
                        // Tapping the centred item opens the novel at the field `position`, the
                        // one `showBook` last displayed. Tapping any other item smoothly scrolls
                        // it to the centre instead.
                        if (manager!!.currentPosition == pos) {
                            BookDetailActivity.startActivity(context, novelList!![this@NewChosenFragment.position].novelId)
                        } else {
                            ScrollHelper.smoothScrollToTargetView(requireView().findViewById<TouchRecyclerView>(R.id.recycler), v)
                        }
                        CustomLog.d("ItemClick:" + pos)
                        CustomLog.d("currentPosition" + manager!!.currentPosition)
                    }
                })
                requireView().findViewById<TouchRecyclerView>(R.id.recycler).adapter = adapter
                requireView().findViewById<TouchRecyclerView>(R.id.recycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        showBook(manager!!.currentPosition)
                    }
                })
            }

            // Non-members (`isVip` other than 1) see the purchase card and tip. Members see the
            // read-now card, which is filled only when `lately` has a `novelId`. The cover loads
            // even when `lately` is null, in which case a null URL is passed.
            override fun onLastReadResult(bean: LastReadBean) {
                if (bean.isVip != 1) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_bug_now).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rl_read_now).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_welcome_tip).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_bug_tip).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.rl_bug_now).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rl_read_now).visibility = View.VISIBLE
                    val lastReadLately = bean.lately
                    if (lastReadLately?.novelId != null) {
                        requireView().findViewById<TextView>(R.id.tv_novel_title).text = lastReadLately.novelName
                        requireView().findViewById<TextView>(R.id.tv_category_bottom).text = "上次阅读到第 " + lastReadLately.sectionNo + " 章"
                        // Seeds a local reading record for the last-read chapter, with 0 as its
                        // third value, only when none exists, so an existing local record is never
                        // overwritten.
                        if (BookRepository.getInstance().getBookRecord(lastReadLately.novelId) == null) {
                            BookRepository.getInstance().saveBookRecord(BookRecordBean(lastReadLately.novelId, lastReadLately.sectionNo!!, 0))
                        }
                        requireView().findViewById<RelativeLayout>(R.id.rl_read_now).setOnClickListener {
                            this@NewChosenFragment.gotoRead(bean.lately?.novelId)
                        }
                    }
                    ImageLoadUtils.loadImageWithRound(activity, lastReadLately?.imgUrl, requireView().findViewById<ImageView>(R.id.iv_novel_img))
                }
            }

            // Stops the refresh spinner and, if the base class has an empty layout, shows a
            // network error whose retry calls `initData` again.
            override fun indexFail() {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                if (baseFragmentEmptyLayout != null) {
                    baseFragmentEmptyLayout!!.setBackground(R.color.split_bg_color)
                    baseFragmentEmptyLayout!!.showNetWorkError { initData() }
                }
            }

            // Reached after `gotoRead(String?)` asks the presenter for details because no local
            // copy exists. `openNovel` needs `collBook` to be non-null.
            override fun gotoRead(bean: NovelDetailBean?) {
                this@NewChosenFragment.mCollBookBean = bean?.collBook
                openNovel()
            }

            // An empty result keeps the previous notices on screen. The adapter receives a
            // `toList()` copy, so later clears of `noticeMsgList` do not change the adapter's
            // data.
            override fun onNoticeResult(mNoticeList: List<MsgModel>) {
                if (mNoticeList.isNotEmpty()) {
                    noticeMsgList.clear()
                    noticeMsgList.addAll(mNoticeList)
                    if (null != mIndexNoticeHolderViewAdapter) {
                        mIndexNoticeHolderViewAdapter!!.setData(noticeMsgList.toList())
                    }
                    if (null != marqueeView) {
                        marqueeView!!.startFlipping()
                    }
                }
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { initData() }
        initData()
    }

    /**
     * `typeId` comes from the fragment arguments and may be null. The presenter receives it
     * unchanged along with 0.
     */
    fun initData() {
        presenter?.indexType(arguments?.getString("typeId"), 0)
        presenter?.getNoticeList()
    }


    /**
     * The banner loop resumes only when banner data exists, matching the stopped state
     * `showIndexTab` leaves for an empty slider list.
     */
    override fun onStart() {
        super.onStart()
        marqueeView?.startFlipping()
        if (bannerInfos != null && bannerInfos!!.size != 0) {
            requireView().findViewById<LoopLayout>(R.id.loopLayout).startLoop()
        }
    }

    /**
     * Pauses the banner loop while the fragment is not visible, under the same non-empty condition
     * used in `onStart`.
     */
    override fun onStop() {
        super.onStop()
        if (bannerInfos != null && bannerInfos!!.size != 0) {
            requireView().findViewById<LoopLayout>(R.id.loopLayout).stopLoop()
        }
    }

    /**
     * A description containing "\r\n" puts its first two segments on the two lines. The split has
     * at least two parts whenever `contains` is true. Otherwise text longer than 36 characters is
     * cut: a 50-character description shows characters 0–19, then 20–34 followed by "……". Text of
     * 36 or fewer characters is split at 20 with no ellipsis: 30 characters become 0–19 and 20–29,
     * and 12 characters fill the first line and leave the second empty.
     */
    fun showBook(positions: Int) {
        position = positions
        val novel = novelList!![positions]
        requireView().findViewById<TextView>(R.id.tv_author).text = novel.author
        requireView().findViewById<TextView>(R.id.tv_novel).text = (novel.novelName)
        if (novel.description!!.contains("\r\n")) {
            val content = novel.description!!.split("\r\n");
            requireView().findViewById<TextView>(R.id.tv_novel_dep).text = content[0]
            requireView().findViewById<TextView>(R.id.tv_novel_dep1).text = content[1]
            return
        }
        if (novel.description!!.length > 36) {
            requireView().findViewById<TextView>(R.id.tv_novel_dep).text = novel.description!!.substring(0, 20)
            requireView().findViewById<TextView>(R.id.tv_novel_dep1).text = novel.description!!.substring(20, 35) + "……"
        } else {
            requireView().findViewById<TextView>(R.id.tv_novel_dep).text = novel.description!!.substring(0, minOf(20, novel.description!!.length))
            requireView().findViewById<TextView>(R.id.tv_novel_dep1).text = novel.description!!.substring(minOf(20, novel.description!!.length), novel.description!!.length)
        }
    }

    /**
     * Logged-in users get `getLastRead` 500 ms later through a `Handler` on the main looper, and
     * the result arrives in `onLastReadResult`. Everyone else sees the purchase card with the
     * welcome tip.
     */
    override fun onResume() {
        super.onResume()
        println("onResume")
        if (AccountHelper.isLogin()) {
            Handler().postDelayed({
                presenter?.getLastRead()
            }, 500)
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_bug_now).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rl_read_now).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_welcome_tip).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_bug_tip).visibility = View.GONE
        }
    }

    /**
     * Prefers the locally stored book, marks it non-local and opens it at once. If no local book
     * exists, it asks the presenter for details, and the control's `gotoRead` callback opens the
     * reader once they arrive.
     */
    fun gotoRead(id: String?) {
        mCollBookBean = BookRepository.getInstance().getCollBook(id)
        mCollBookBean?.setIsLocal(false)
        if (mCollBookBean != null) {
            openNovel()
        } else {
            presenter?.getNovelDetails2open(id)
        }
    }

    /**
     * Requires `mCollBookBean` to be set, and asserts it non-null. It starts the reader with a
     * fade-in/fade-out transition.
     */
    fun openNovel() {
        ReadActivity.startActivity(context, mCollBookBean!!)
        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun getLayoutId() = R.layout.fragment_chosen
}
