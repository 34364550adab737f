/*
 * Builds a home shopping screen from several independent network loads: product categories, home
 * content and a flash sale. Each request runs on the IO scheduler, delivers on the main thread and
 * is bound to the view lifecycle. Its handler looks views up again through requireView() and fills
 * or hides them. Home content feeds a banner carousel, a notice marquee, a category grid and three
 * ad slots. Categories, after a fixed first entry with a null id, drive a ViewPager of
 * HomeProductFragment pages. The visible page is tracked in currentFragment, so pull-to-refresh
 * and tab changes can reach it.
 */
package com.garronex.mall.ui.lifecycle

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.exam.combustion.api.ErrorStatus
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.app.Constant
import com.garronex.mall.data.Advertise
import com.garronex.mall.data.Category
import com.garronex.mall.net.GlideApp
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseFragment
import com.garronex.mall.ui.base.bindUntilDestroy
import com.garronex.mall.ui.main.HomeProductFragment
import com.garronex.mall.ui.main.ProductAdapter
import com.garronex.mall.ui.main.adapter.HomeCategoryAdapter
import com.garronex.mall.ui.main.model.HomeFindProduct
import com.garronex.mall.ui.main.model.NewHomeFlashModel
import com.garronex.mall.ui.main.model.NewHomeModel
import com.garronex.mall.ui.main.view.ActiveFourImageView
import com.garronex.mall.ui.main.view.ActiveImageView
import com.garronex.mall.ui.main.view.FlashItemView2
import com.garronex.mall.utils.BaseSubscriber
import com.garronex.mall.utils.DateUtils
import com.garronex.mall.utils.DeviceUtil
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.view.AdvertiseImageHolderView
import com.garronex.mall.view.UpMarqueeView
import com.garronex.mall.view.floatingview.utils.SystemUtils
import com.garronex.mall.view.mine.NoScrollGridView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat

/**
 * Each handler below assumes the fragment's view exists when it runs, because requireView() throws
 * IllegalStateException when there is no view. Every lookup is repeated rather than cached, so the
 * layout must contain each id used here.
 */
class HomeCloudFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_home_cloud
    /**
     * Backs ViewPagerTabAdapter. After initTablayout, index 0 is the fixed entry and the server
     * categories follow in server order. Because FragmentStatePagerAdapter reads its size from
     * here, any change to this list outside initTablayout must be followed by notifying the
     * adapter.
     */
    var titles = ArrayList<Category>()
    /**
     * Assigned only in initTablayout, which runs once the category request ends, so reading it
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mPageAdapter: ViewPagerTabAdapter
    /**
     * Set by ViewPagerTabAdapter.setPrimaryItem to the page the ViewPager treats as current. It
     * stays null until the first page is laid out, which is why its callers use ?. calls.
     */
    var currentFragment: HomeProductFragment? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView sets the cabinet texts and listeners. initData only starts asynchronous
        // requests, and their results arrive on the main thread after this method returns.
        initView()
        initData()
        initEvent()
    }

    private fun initView() {
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout)
            .addOnOffsetChangedListener { appBarLayout, verticalOffset -> }
        //设置tab可滚动
        requireView().findViewById<TabLayout>(R.id.tab_layout).tabMode = TabLayout.MODE_SCROLLABLE
        // The first child of a TabLayout is its internal strip, which holds one view per tab. The
        // cast relies on that strip being a LinearLayout, and that is what lets the divider
        // settings below apply between tabs.
        val linearlayout: LinearLayout = requireView().findViewById<TabLayout>(R.id.tab_layout).getChildAt(0) as LinearLayout

        //设置tabLayout分割线
        linearlayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        linearlayout.dividerDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_tab)
        // Converts 15dp to pixels for the current screen, which trims the divider at both of its
        // ends by that amount.
        linearlayout.dividerPadding = DeviceUtil.dip2px(requireContext(), 15f)

        requireView().findViewById<SmartRefreshLayout>(R.id.view_smartrefresh).setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.view_smartrefresh).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.view_smartrefresh).setRefreshHeader(ClassicsHeader(context))
        requireView().findViewById<SmartRefreshLayout>(R.id.view_smartrefresh).setDisableContentWhenRefresh(true)
        // Reloads home content and flash data and asks the visible product page to reload its
        // data. The category tabs are not reloaded. Only getHomeContent calls finishRefresh, so
        // the header stops when that one request ends, whatever happens to the other two.
        requireView().findViewById<SmartRefreshLayout>(R.id.view_smartrefresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getHomeContent()
                getFlash()
                currentFragment?.refreshData()
            }
        })
        // This is the same two-state text as the event_cabinet_changed observer in initEvent, so
        // any change to the wording must be made in both places.
        if (LxmcUtils.getCabinet() != null) {
            requireView().findViewById<TextView>(R.id.tv_cabinet).text = LxmcUtils.getCabinet()?.name
            requireView().findViewById<TextView>(R.id.tv_cabinet_select).text = "查看"
        } else {
            requireView().findViewById<TextView>(R.id.tv_cabinet).text = "查找您附近的售货柜"
            requireView().findViewById<TextView>(R.id.tv_cabinet_select).text = "点击查找"
        }
        // The destination is chosen at tap time from the current cabinet, not from the label
        // shown, so a map opens only when no cabinet is stored.
        requireView().findViewById<TextView>(R.id.tv_cabinet_select).setOnClickListener {
            if (LxmcUtils.getCabinet() == null) {
                ARouter.getInstance().build("/app/cabinet_map").navigation()
            } else {
                ARouter.getInstance().build("/app/cabinet_activity").navigation()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_share).setOnClickListener {
            // Logged-in users open a web page built from URL_INVITE with the user id and token.
            // Everyone else goes to login.
            if (App.appConfig.isLogin) {
                // String.format fills the placeholders of URL_INVITE in order, with the user id
                // first and the token second. A null user id is formatted as the text null.
                ARouter.getInstance().build("/app/h5")
                    .withString(
                        "url",
                        String.format(
                            Constant.URL_INVITE,
                            App.appConfig.user?.id,
                            App.appConfig.token
                        )
                    )
                    .navigation()
            } else {

                ARouter.getInstance().build("/app/login_by_wx")
                    .navigation()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_niubi).setOnClickListener {
            ARouter.getInstance().build("/app/integration")
                .navigation()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_coupon).setOnClickListener {
            ARouter.getInstance().build("/app/coupon_available")
                .navigation()
        }
        requireView().findViewById<LinearLayout>(R.id.ll_notify_pickup).setOnClickListener {
            ARouter.getInstance().build("/app/pickup_notify")
                .navigation()
        }
    }

    /**
     * The three requests have no ordering between them. The tab pager is built only when the
     * category response or its error arrives.
     */
    private fun initData() {
        getCategorys()
        getHomeContent()
        getFlash()
    }

    /**
     * Show and hide transactions reach this callback but not onResume. Together the two callbacks
     * re-check the pickup count each time this screen becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getPickupCount()
        }
    }

    override fun onResume() {
        super.onResume()
        getPickupCount()
    }

    /**
     * Logged-out users get the banner hidden and no request is sent. Otherwise the server's count
     * decides: any positive count shows the banner with that number in its text, while zero, a
     * negative count or an error hides it.
     */
    private fun getPickupCount() {
        if (!App.appConfig.isLogin) {
            requireView().findViewById<LinearLayout>(R.id.ll_notify_pickup).visibility = View.GONE
            return
        }
        addRequest(RetrofitManager.service.getPickupCount(), Constant.LOADING_TYPE_NULL)
            .bindUntilDestroy(viewLifecycleOwner)
            .subscribe(object : BaseSubscriber<Int>() {
                override fun onNext(t: Int) {
                    // For example, t = 3 shows the banner with 3 in the message, and t = 0 hides
                    // it.
                    if (t > 0) {
                        requireView().findViewById<LinearLayout>(R.id.ll_notify_pickup).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_notify).text = "您有${t}件待取件商品，请尽快取货"
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_notify_pickup).visibility = View.GONE
                    }
                }

                // Calls super first so BaseSubscriber's own error handling still runs. It then
                // hides the banner so an earlier count does not remain on screen.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    requireView().findViewById<LinearLayout>(R.id.ll_notify_pickup).visibility = View.GONE
                }
            })
    }

    private fun initEvent() {
        // Both observers use the fragment itself as lifecycle owner and ignore the String payload.
        // The cabinet observer reads the current cabinet from LxmcUtils again instead.
        LiveEventBus.get()
            .with("event_cabinet_changed", String::class.java)
            .observe(this, Observer<String> {
                if (LxmcUtils.getCabinet() != null) {
                    requireView().findViewById<TextView>(R.id.tv_cabinet).text = LxmcUtils.getCabinet()?.name
                    requireView().findViewById<TextView>(R.id.tv_cabinet_select).text = "查看"
                } else {
                    requireView().findViewById<TextView>(R.id.tv_cabinet).text = "查找您附近的售货柜"
                    requireView().findViewById<TextView>(R.id.tv_cabinet_select).text = "点击查找"
                }
            })

        // On logout the pickup banner is hidden at once, without waiting for the next onResume or
        // onHiddenChanged to call getPickupCount.
        LiveEventBus.get()
            .with("event_logout", String::class.java)
            .observe(this, Observer<String> {
                requireView().findViewById<LinearLayout>(R.id.ll_notify_pickup).visibility = View.GONE
            })
    }

    /**
     * Hides the flash section on an error, a non-success code or an empty session list. Otherwise
     * it gives each session a status, copies that status onto every product of the session, and
     * then binds the result.
     */
    private fun getFlash() {
        RetrofitManager.service
            .newFlash()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .bindUntilDestroy(viewLifecycleOwner)
            .subscribe({
                // The checks are layered, and isNullOrEmpty on the inner list already rejects a
                // null list as well as an empty one.
                if (it.code == ErrorStatus.SUCCESS && (it.data != null) && (it.data?.data != null) && (!it.data?.data.isNullOrEmpty())) {
                    requireView().findViewById<FlashItemView2>(R.id.view_flash).visibility =
                        View.VISIBLE
                    // Marks the first session as selected, and bindFlash also passes only index 0
                    // to the view.
                    it.data?.data?.get(0)?.select = true
                    it.data?.data?.forEach {
                        val currentTime = System.currentTimeMillis()
                        var canFlash = -1 // 0 活动中 1 未开始 -1 已经结束
                        // Start and end are parsed with the pattern below. With now at 12:00, a
                        // session from 10:00 to 14:00 gets 0, one from 13:00 to 14:00 gets 1, and
                        // one that ended at 11:00 keeps -1. The outer test already ensures end >
                        // now, so the repeated end test inside it holds whenever it is reached.
                        if (DateUtils.string2Millis(
                                it.endTime,
                                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            ) > currentTime
                        ) {
                            if (DateUtils.string2Millis(
                                    it.startTime,
                                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                ) <= currentTime
                                &&
                                DateUtils.string2Millis(
                                    it.endTime,
                                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                ) > currentTime
                            ) {
                                canFlash = 0
                            } else if (DateUtils.string2Millis(
                                    it.startTime,
                                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                ) > currentTime
                            ) {
                                canFlash = 1
                            }
                        }
                        // Here it is a product and the session is shadowed. Every product receives
                        // its own session's status, so products of different sessions can differ.
                        it.productResultList.forEach {
                            it.canFlash = canFlash
                        }
                    }
                    // it.data was checked non-null above, so the !! does not throw here.
                    bindFlash(it.data!!)
                } else {
                    requireView().findViewById<FlashItemView2>(R.id.view_flash).visibility =
                        View.GONE
                }
            }, {
                requireView().findViewById<FlashItemView2>(R.id.view_flash).visibility =
                    View.GONE
            })
    }

    /**
     * Repeats the emptiness check made in getFlash and hands only the first session to
     * FlashItemView2.
     */
    private fun bindFlash(data: NewHomeFlashModel) {
        if (data.data.isNotEmpty()) {
            requireView().findViewById<FlashItemView2>(R.id.view_flash).setData(data.data[0])
        }
    }

    private fun getHomeContent() {
        // Falls back to an empty string when no city is stored, so the request is still sent.
        RetrofitManager.service
            .homeContent(LxmcUtils.getLocationCity()?.cityId ?: "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .bindUntilDestroy(viewLifecycleOwner)
            .subscribe({
                // finishRefresh runs on both success and error, so a pull-to-refresh always ends.
                // A non-success code or null data leaves the earlier content on screen.
                requireView().findViewById<SmartRefreshLayout>(R.id.view_smartrefresh).finishRefresh()
                if (it.code == ErrorStatus.SUCCESS && it.data != null) {
                    bindHomeContent(it.data!!)
                }
            }, {
                requireView().findViewById<SmartRefreshLayout>(R.id.view_smartrefresh).finishRefresh()
            })
    }

    /**
     * Rebuilds each home section from one response. The notice, the grid and the ad slots either
     * fill or hide their views, so a refresh that returns less content clears them. The top banner
     * is touched only when ads exist, so an empty ad list leaves the previous pages in place.
     */
    private fun bindHomeContent(data: NewHomeModel) {
        if (!data.advertise.isNullOrEmpty()) {
            // ConvenientBanner creates one AdvertiseImageHolderView per page from home_bannerview
            // and pairs page i with data.advertise[i]. The two drawables are the unselected and
            // selected indicator dots.
            requireView().findViewById<ConvenientBanner<Advertise>>(R.id.view_banner)
                .setPages(object : CBViewHolderCreator {
                    override fun createHolder(itemView: View?): Holder<*> {
                        return AdvertiseImageHolderView(itemView)
                    }

                    override fun getLayoutId(): Int {
                        return R.layout.home_bannerview
                    }
                }, data.advertise)
                .setPageIndicator(
                    intArrayOf(
                        R.drawable.ic_page_indicator,
                        R.drawable.ic_page_indicator_focused
                    )
                )
                .setOnItemClickListener({
                    // it is the clicked page index. An ad without appJumpUrl ignores the tap, and
                    // any other ad has its URL parsed into a Uri and routed by ARouter.
                    if (TextUtils.isEmpty(data.advertise?.get(it)?.appJumpUrl)) return@setOnItemClickListener
                    ARouter.getInstance()
                        .build(Uri.parse(data.advertise?.get(it)?.appJumpUrl))
                        .navigation()
                })
                .startTurning()
        }


        // Closing the notice clears the app-wide App.showHomeNotice flag, so later binds,
        // including refreshes, keep the notice hidden while that flag is false. ll_desc takes the
        // notice's place.
        requireView().findViewById<ImageView>(R.id.iv_notice_cancel).setOnClickListener {
            App.showHomeNotice = false
            requireView().findViewById<RelativeLayout>(R.id.rl_notice).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_desc).visibility = View.VISIBLE
        }

        // rl_notice and ll_desc are shown alternately, so exactly one of them is visible after
        // this if/else.
        if (data.notice?.isNotEmpty() == true && App.showHomeNotice) {
            requireView().findViewById<RelativeLayout>(R.id.rl_notice).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_desc).visibility = View.GONE
            val list = ArrayList<String>()
            data.notice?.forEach {
                // Each marquee line is the name, a space, then the content. Line i matches
                // data.notice[i], which the click handler relies on through currentIndex.
                list.add("${it.name} ${it.content}")
            }


            requireView().findViewById<UpMarqueeView>(R.id.view_marquee).setMarqueeText(list)
            requireView().findViewById<UpMarqueeView>(R.id.view_marquee).setOnClickListener {
                // Any exception from the lookup or parsing is swallowed, leaving url null, and the
                // tap does nothing. A URL needs both a path and a scheme before ARouter receives
                // it. For example, plain text such as abc parses with a path but no scheme and is
                // ignored.
                var url: Uri? = null
                try {
                    url =
                        Uri.parse(data.notice?.get(requireView().findViewById<UpMarqueeView>(R.id.view_marquee).currentIndex)?.appJumpUrl)
                } catch (e: Exception) {
                }
                if (url != null) {
                    if (!url.path.isNullOrBlank()) {
                        if (!url.scheme.isNullOrBlank()) {
                            ARouter.getInstance().build(url).navigation()
                        }
                    }
                }
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_notice).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_desc).visibility = View.VISIBLE
        }
        if (data.categories.isNullOrEmpty()) {
            requireView().findViewById<NoScrollGridView>(R.id.ngv_menu).visibility = View.GONE
        } else {
            requireView().findViewById<NoScrollGridView>(R.id.ngv_menu).visibility = View.VISIBLE
            // A new adapter is made on each bind, and the click listener reads items from this
            // same adapter, so the positions it receives match the list shown.
            val adapter = HomeCategoryAdapter(context)
            requireView().findViewById<NoScrollGridView>(R.id.ngv_menu).adapter = adapter
            requireView().findViewById<NoScrollGridView>(R.id.ngv_menu)
                .onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    if (adapter.getItem(position).type == 1) {
                        // Type 1 opens a web page built from URL_CATEGORY with the category id and
                        // an empty title. Any other type opens the native category screen, and a
                        // null id is passed there as -1.
                        ARouter.getInstance().build("/app/h5")
                            .withString(
                                "url",
                                String.format(Constant.URL_CATEGORY, adapter.getItem(position).id)
                            )
                            .withString("title", "")
                            .navigation()
                    } else {
                        ARouter.getInstance().build("/app/category")
                            .withInt(
                                "key_category_id",
                                adapter.getItem(position).id?.toInt() ?: -1
                            )
                            .navigation()
                    }
                }
            adapter.setCategoryList(data.categories)
        }

        // For each of the three fixed slots there is a list of image URLs and a list of the
        // matching ads. The two lists of a slot must keep the same length and order, because a
        // click position in one indexes the other.
        val list1 = ArrayList<String>();
        var list2 = ArrayList<String>();
        var list3 = ArrayList<String>();
        val list1Advertises = ArrayList<Advertise>();
        var list2Advertises = ArrayList<Advertise>();
        var list3Advertises = ArrayList<Advertise>();


        // banner maps a slot key to its ads. Only the keys "1", "2" and "3" are used, any other
        // key is ignored, and a null or empty list adds nothing.
        val bannerData = data?.banner

        if (bannerData != null) {
            for (key in bannerData.keys) {
                if (TextUtils.equals("1", key)) {
                    if (bannerData.get(key).isNullOrEmpty().not()) {
                        val list = bannerData.get(key) ?: ArrayList<Advertise>()
                        list1Advertises.addAll(list)
                    }
                }
                if (TextUtils.equals("2", key)) {
                    if (bannerData.get(key).isNullOrEmpty().not()) {
                        val list = bannerData.get(key) ?: ArrayList<Advertise>()
                        list2Advertises.addAll(list)
                    }
                }
                if (TextUtils.equals("3", key)) {
                    if (bannerData.get(key).isNullOrEmpty().not()) {
                        val list = bannerData.get(key) ?: ArrayList<Advertise>()
                        list3Advertises.addAll(list)
                    }
                }
            }
        }

        // Only advertisements with a non-empty pic are kept and become image URLs, so a tap on
        // image i opens ad i.
        list1Advertises.removeAll { TextUtils.isEmpty(it.pic) }
        list2Advertises.removeAll { TextUtils.isEmpty(it.pic) }
        list3Advertises.removeAll { TextUtils.isEmpty(it.pic) }
        // The emptiness check repeats the filter above, so every remaining ad adds exactly one URL
        // in the same position.
        for (item in list1Advertises) {
            if (!TextUtils.isEmpty(item.pic)) {
                item.pic?.let {
                    list1.add(it)
                }
            }
        }
        for (item in list2Advertises) {
            if (!TextUtils.isEmpty(item.pic)) {
                item.pic?.let {
                    list2.add(it)
                }
            }
        }
        for (item in list3Advertises) {
            if (!TextUtils.isEmpty(item.pic)) {
                item.pic?.let {
                    list3.add(it)
                }
            }
        }

        // A slot with exactly four images uses ActiveFourImageView. One to three, or five and
        // more, use ActiveImageView, and an empty slot hides both. For example, 4 pics show
        // view_aivf1 and hide view_aiv1, and 3 pics do the reverse.
        if (list1.isNotEmpty()) {
            if (list1.size == 4) {
                requireView().findViewById<ActiveFourImageView>(R.id.view_aivf1).visibility =
                    View.VISIBLE
                requireView().findViewById<ActiveImageView>(R.id.view_aiv1).visibility = View.GONE
                updateAdF(
                    requireView().findViewById<ActiveFourImageView>(R.id.view_aivf1),
                    list1,
                    list1Advertises
                )
            } else {
                requireView().findViewById<ActiveFourImageView>(R.id.view_aivf1).visibility =
                    View.GONE
                requireView().findViewById<ActiveImageView>(R.id.view_aiv1).visibility = View.VISIBLE
                updateAd(
                    requireView().findViewById<ActiveImageView>(R.id.view_aiv1),
                    list1,
                    list1Advertises
                )
            }
        } else {
            requireView().findViewById<ActiveImageView>(R.id.view_aiv1).visibility = View.GONE
            requireView().findViewById<ActiveFourImageView>(R.id.view_aivf1).visibility = View.GONE
        }

        // Slot 2 follows the same rule as slot 1: four images go to the four-image view, and any
        // other non-zero count goes to the general one.
        if (list2.isNotEmpty()) {
            if (list2.size == 4) {
                requireView().findViewById<ActiveFourImageView>(R.id.view_aivf2).visibility =
                    View.VISIBLE
                requireView().findViewById<ActiveImageView>(R.id.view_aiv2).visibility = View.GONE
                updateAdF(
                    requireView().findViewById<ActiveFourImageView>(R.id.view_aivf2),
                    list2,
                    list2Advertises
                )
            } else {
                requireView().findViewById<ActiveFourImageView>(R.id.view_aivf2).visibility =
                    View.GONE
                requireView().findViewById<ActiveImageView>(R.id.view_aiv2).visibility = View.VISIBLE
                updateAd(
                    requireView().findViewById<ActiveImageView>(R.id.view_aiv2),
                    list2,
                    list2Advertises
                )
            }
        } else {
            requireView().findViewById<ActiveImageView>(R.id.view_aiv2).visibility = View.GONE
            requireView().findViewById<ActiveFourImageView>(R.id.view_aivf2).visibility = View.GONE
        }

        // Slot 3 follows the same four-or-other rule with its own pair of views.
        if (list3.isNotEmpty()) {
            if (list3.size == 4) {
                requireView().findViewById<ActiveFourImageView>(R.id.view_aivf3).visibility =
                    View.VISIBLE
                requireView().findViewById<ActiveImageView>(R.id.view_aiv3).visibility = View.GONE
                updateAdF(
                    requireView().findViewById<ActiveFourImageView>(R.id.view_aivf3),
                    list3,
                    list3Advertises
                )
            } else {
                requireView().findViewById<ActiveFourImageView>(R.id.view_aivf3).visibility =
                    View.GONE
                requireView().findViewById<ActiveImageView>(R.id.view_aiv3).visibility = View.VISIBLE
                updateAd(
                    requireView().findViewById<ActiveImageView>(R.id.view_aiv3),
                    list3,
                    list3Advertises
                )
            }
        } else {
            requireView().findViewById<ActiveImageView>(R.id.view_aiv3).visibility = View.GONE
            requireView().findViewById<ActiveFourImageView>(R.id.view_aivf3).visibility = View.GONE
        }
    }

    /**
     * The click position indexes into data. This is valid only because urls and data were built in
     * the same order with the same length. An ad without appJumpUrl ignores the tap.
     * bindHomeContent calls this only with a non-empty list, so from there the else branch is not
     * reached.
     */
    private fun updateAdF(
        view: ActiveFourImageView,
        urls: ArrayList<String>,
        data: ArrayList<Advertise>
    ) {

        if (urls.isNotEmpty()) {
            view.visibility = View.VISIBLE
            view.setData(urls)
            view.setOnClickListener(object : ActiveImageView.ActiveClickListener {
                override fun clickListener(position: Int) {
                    if (TextUtils.isEmpty(data.get(position).appJumpUrl)) return
                    ARouter.getInstance()
                        .build(Uri.parse(data.get(position).appJumpUrl))
                        .navigation()
                }
            })
        } else {
            view.visibility = View.GONE
        }
    }


    /**
     * Has the same contract as updateAdF, but accepts any image count and passes all the URLs to
     * setImages.
     */
    private fun updateAd(
        view: ActiveImageView,
        urls: ArrayList<String>,
        data: ArrayList<Advertise>
    ) {

        if (urls.isNotEmpty()) {
            view.visibility = View.VISIBLE
            view.setImages(urls)
            view.setOnClickListener(object : ActiveImageView.ActiveClickListener {
                override fun clickListener(position: Int) {
                    if (TextUtils.isEmpty(data.get(position).appJumpUrl)) return

                    ARouter.getInstance()
                        .build(Uri.parse(data.get(position).appJumpUrl))
                        .navigation()
                }

            })
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Requests the group product list with null and 1 as arguments. A success code with data shows
     * view_group, and a request error hides it.
     */
    private fun getGroupList() {
        RetrofitManager.service
            .groupProductList(null, 1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .bindUntilDestroy(viewLifecycleOwner)
            .subscribe({
                if (it.code == ErrorStatus.SUCCESS && it.data != null) {
                    requireView().findViewById<View>(R.id.view_group).visibility = View.VISIBLE
                }
                bindGroupView(it.data!!)
            }, {
                requireView().findViewById<View>(R.id.view_group).visibility = View.GONE
            })
    }

    /**
     * Loads ic_home_group_bg as a bitmap so its pixel size is known. It then sizes iv_more to the
     * screen width minus 20dp while keeping the bitmap's aspect ratio.
     */
    private fun bindGroupView(data: List<HomeFindProduct>) {
        GlideApp.with(requireView().findViewById<ImageView>(R.id.iv_more)).asBitmap()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(R.mipmap.ic_home_group_bg)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val width = resource.width
                    val height = resource.height
                    val imageParams =
                        requireView().findViewById<ImageView>(R.id.iv_more).layoutParams as LinearLayout.LayoutParams
                    imageParams.width =
                        SystemUtils.getScreenWidth(requireContext()) - DeviceUtil.dip2px(
                            requireContext(),
                            20f
                        )
                    // If dip2px returns 60 on a 1080px-wide screen, the width is 1020, and a
                    // 750×300 bitmap gives a height of 1020 × 300 / 750 = 408. Multiplying before
                    // dividing keeps the integer result exact to the pixel, and it requires a
                    // non-zero bitmap width.
                    imageParams.height =
                        (SystemUtils.getScreenWidth(requireContext()) - DeviceUtil.dip2px(
                            requireContext(),
                            20f
                        )) * height / width
                    requireView().findViewById<ImageView>(R.id.iv_more)
                        .setImageBitmap(resource)
                }
            });

        requireView().findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            ARouter.getInstance().build("/app/group_product")
                .navigation()
        }
        // Shows the group products in one horizontally scrolling row, through a new ProductAdapter
        // on each bind.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val adapter = ProductAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        adapter.setNewData(data)
    }

    /**
     * On a request error the pager is still built with an empty server list, so only the fixed
     * first tab appears. A non-success code builds no pager at all.
     */
    private fun getCategorys() {
        RetrofitManager.service
            .getCategories()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .bindUntilDestroy(viewLifecycleOwner)
            .subscribe({
                if (it.code == ErrorStatus.SUCCESS && it.data != null) {
                    initTablayout(it.data!!)
                }
            }, {
                initTablayout(listOf())
            })
    }

    private fun initTablayout(list: List<Category>) {
        // titles is cleared and refilled before the adapter is created. The fixed entry sits at
        // index 0 and server category i at index i + 1.
        titles.clear()
        // Its null id is what getItem passes to HomeProductFragment for the first tab.
        val allCategory = Category(null, "全部", 0, 0, 0, "", 0);
        titles.add(0, allCategory)
        titles.addAll(list)

        // Pages go into the activity's FragmentManager when the host is HomeCloudActivity, and
        // into this fragment's child manager otherwise.
        mPageAdapter = if (activity is HomeCloudActivity) {
            ViewPagerTabAdapter(requireActivity().supportFragmentManager)
        } else {
            ViewPagerTabAdapter(childFragmentManager)
        }

        requireView().findViewById<ViewPager>(R.id.view_pager).adapter = mPageAdapter
        requireView().findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Calls initData on whichever fragment currentFragment holds when the selection
            // changes.
            override fun onPageSelected(position: Int) {
                currentFragment?.initData()
            }

        })
        // setupWithViewPager creates one tab per page from getPageTitle, so tab i and page i share
        // titles[i].
        requireView().findViewById<TabLayout>(R.id.tab_layout)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.view_pager))
    }

    /**
     * An inner class, so it reads titles from the enclosing fragment and shows one page per entry.
     * FragmentStatePagerAdapter keeps fragments only for pages near the current one and saves the
     * state of the others.
     */
    inner class ViewPagerTabAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getPageTitle(position: Int): CharSequence? {
            return titles.get(position).name
        }

        override fun getItem(position: Int): Fragment {
            // Creates a new HomeProductFragment each time the pager asks, with that tab's category
            // id, and index 0 gets null.
            return HomeProductFragment(titles.get(position).id)
        }

        override fun getCount(): Int {
            return titles.size
        }

        /**
         * Records the page the ViewPager sets as primary, so the refresh listener and
         * onPageSelected can reach the visible product list.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, fragment: Any) {
            super.setPrimaryItem(container, position, fragment)
            if (fragment is HomeProductFragment) {
                currentFragment = fragment
            }
        }

    }
}
