/*
 * Builds a shop home screen with several parts: a banner and category grid from the index request,
 * a paged shop list sorted in one of three modes, a horizontal product strip, a pickup-count
 * notice and a label for the chosen cabinet. onViewCreated wires the views and listeners first,
 * then starts four requests, each bound to viewLifecycleOwner and handled on the main thread.
 * Paging state is shared by the sort tabs, pull-to-refresh, load-more and getShop. Callers set
 * mPageNum and isRefresh before calling getShop, and getShop advances mPageNum only after a page
 * arrives. getIndex and getShop both end the refresh animation, so whichever answers first stops
 * it.
 */
package com.garronex.mall.ui.lifecycle

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.svideo.common.baseAdapter.BaseQuickAdapter
import com.aliyun.svideo.common.baseAdapter.BaseViewHolder
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.google.android.material.appbar.AppBarLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.app.Constant
import com.garronex.mall.data.Advertise
import com.garronex.mall.data.DataResponse
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseFragment
import com.garronex.mall.ui.base.bindUntilDestroy
import com.garronex.mall.ui.lifecycle.adapter.ShopAdapter
import com.garronex.mall.ui.lifecycle.adapter.YouXuanAdpater
import com.garronex.mall.ui.lifecycle.model.ShopIndexModel
import com.garronex.mall.ui.lifecycle.model.ShopModel
import com.garronex.mall.ui.main.adapter.HomeCategoryAdapter
import com.garronex.mall.ui.main.model.HomeFindProduct
import com.garronex.mall.utils.BaseSubscriber
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.view.AdvertiseImageHolderView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_shop.*

class ShopFragment : BaseFragment() {

    // Assigned in initView and used by the getShop callbacks, so initView must run before any shop
    // request is sent.
    lateinit var mAdapter: ShopAdapter
    // Set in initView and always used through safe calls, so a response that arrives before it is
    // set does nothing.
    var mYouXuanAdapter: YouXuanAdpater? = null

    // Sort mode sent unchanged to shopBaseFind: 0 for tv_zonghe, 1 for tv_sales, 2 for
    // tv_distance, matching the tab click handlers and the colour cases in updateSortView.
    var sortType = 0
    // The next page to request, starting at 1. It grows only after a non-null page is received.
    // For example, a refresh loads page 1 and sets it to 2, and the next load-more fetches page 2
    // and sets it to 3.
    var mPageNum = 1
    // Read when a getShop response arrives, not when the request is sent. True means the page
    // replaces the list and ends a refresh. False means the page is appended and ends a load-more.
    var isRefresh = true


    override fun getLayoutId(): Int = R.layout.fragment_shop

    // initView runs before initData because the request callbacks touch the adapters and views
    // that initView sets up.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
    }

    private fun initEvent() {
        // The observer is bound to this fragment's view lifecycle, so label updates stop once the
        // view is destroyed. The labels use the same rule as the initial setup in initView.
        LiveEventBus.get().with("event_cabinet_changed", String::class.java)
            .observe(viewLifecycleOwner, Observer<String> {
                if(LxmcUtils.getCabinet()!=null){
                    tv_cabinet.setText(LxmcUtils.getCabinet()?.name)
                    tv_cabinet_select.setText("查看")
                }else{
                    tv_cabinet.setText("查找您附近的售货柜")
                    tv_cabinet_select.setText("点击查找")
                }
            })
    }

    // Gives the selected tab the highlight colour and the other two the plain colour. Then it
    // reloads from the first page with sort set to true, so a non-empty result scrolls the list
    // back to the top.
    private fun updateSortView() {
        when(sortType){
            0->{
                tv_zonghe.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_f7b62e))
                tv_sales.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_2b2b2b))
                tv_distance.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_2b2b2b))
            }
            1->{
                tv_zonghe.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_2b2b2b))
                tv_sales.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_f7b62e))
                tv_distance.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_2b2b2b))
            }
            2->{
                tv_zonghe.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_2b2b2b))
                tv_sales.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_2b2b2b))
                tv_distance.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_f7b62e))
            }
        }
        // Restarting at page 1 with isRefresh set makes the newly sorted result replace the old
        // list instead of being appended to it.
        mPageNum = 1
        isRefresh = true
        getShop(true)
    }

    private fun initView() {

        mAdapter = ShopAdapter()
        rv_content.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rv_content.adapter = mAdapter

        // Each tab sets sortType before calling updateSortView, which reads it for both the
        // colours and the request.
        tv_zonghe.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sortType = 0
                updateSortView()
            }

        })
        tv_distance.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sortType = 2
                updateSortView()
            }

        })
        tv_sales.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sortType = 1
                updateSortView()
            }

        })

        tv_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/activity_shop_search").navigation()
            }

        })

        // The strip's item clicks and the ll_youxuan container open the same route, whichever item
        // is tapped.
        rv_youxuan.layoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
        mYouXuanAdapter = YouXuanAdpater()
        rv_youxuan.adapter = mYouXuanAdapter
        mYouXuanAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                ARouter.getInstance().build("/app/orginal_main").navigation()
            }

        }

        ll_youxuan.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/orginal_main").navigation()
            }

        })

        // The listener ignores both arguments, so scrolling the app bar has no effect here.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, _ -> })

        view_smartrefresh.setRefreshHeader(ClassicsHeader(context))
        view_smartrefresh.setRefreshFooter(ClassicsFooter(context))
        // The footer follows the content once no more data is signalled, and load-more stays off
        // while the list does not fill the screen. The content cannot be touched during a refresh
        // or load.
        view_smartrefresh.setEnableFooterFollowWhenNoMoreData(true)
        view_smartrefresh.setEnableLoadMoreWhenContentNotFull(false)
        view_smartrefresh.setDisableContentWhenRefresh(true)
        view_smartrefresh.setDisableContentWhenLoading(true)
        view_smartrefresh.setEnableRefresh(true)
        view_smartrefresh.setEnableLoadMore(true)
        view_smartrefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-to-refresh reloads the index, the first shop page and the pickup count,
                // but not the product strip. It passes false so the list does not scroll to the
                // top.
                mPageNum = 1
                isRefresh = true
                getIndex()
                getShop(false)
                getPickupCount()
            }

        })
        view_smartrefresh.setOnLoadMoreListener(object : OnLoadMoreListener {

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more reuses mPageNum, which already points past the last page loaded.
                isRefresh = false
                getShop(false)
            }

        })

        iv_notice_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clears the app-wide flag as well as hiding the notice.
                App.showHomeNotice = false
                rl_notice.visibility = View.GONE
            }

        })

        // The first label uses the same cabinet rule as the event observer in initEvent.
        if(LxmcUtils.getCabinet()!=null){
            tv_cabinet.setText(LxmcUtils.getCabinet()?.name)
            tv_cabinet_select.setText("查看")
        }else{
            tv_cabinet.setText("查找您附近的售货柜")
            tv_cabinet_select.setText("点击查找")
        }

        tv_cabinet_select.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // With no cabinet chosen, the map opens so one can be found; otherwise the cabinet
                // screen opens.
                if(LxmcUtils.getCabinet()==null){
                    ARouter.getInstance().build("/app/cabinet_map").navigation()
                }else{
                    ARouter.getInstance().build("/app/cabinet_activity").navigation()
                }
            }

        })

        ll_notify_pickup.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/app/pickup_notify").navigation()
            }

        })
    }

    // Resets paging so the first shop response replaces the list, then starts all four loads,
    // including the product strip that refresh skips.
    private fun initData() {
        mPageNum = 1
        isRefresh = true
        getIndex()
        getShop(false)
        getPickupCount()
        getGroupShop()
    }

    // Requests page 1 with a null first argument. The strip is hidden for an error, a code other
    // than 200, or null or empty data, and shown only when there are items.
    private fun getGroupShop() {
        RetrofitManager.service
            .homeFindProduct(null, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilDestroy(viewLifecycleOwner)
            .subscribe(object : Consumer<DataResponse<List<HomeFindProduct>>> {
                override fun accept(response: DataResponse<List<HomeFindProduct>>?) {
                    if (response != null && response.code == 200) {
                        if (response.data != null && response.data!!.size > 0) {
                            ll_youxuan.visibility = View.VISIBLE
                            mYouXuanAdapter?.setNewData(response.data)
                        } else {
                            ll_youxuan.visibility = View.GONE

                        }
                    } else {
                        ll_youxuan.visibility = View.GONE
                    }
                }
            }, object: Consumer<Throwable>{
                override fun accept(e: Throwable?) {
                    ll_youxuan.visibility = View.GONE
                }

            })
    }

    // Hides neither the banner nor the grid when a request fails; only the refresh indicator is
    // ended.
    @SuppressLint("CheckResult")
    private fun getIndex() {
        RetrofitManager.service
            .shopBaseIndex(LxmcUtils.getVideoLat(), LxmcUtils.getVideoLng())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilDestroy(viewLifecycleOwner)
            .subscribe(object : Consumer<DataResponse<ShopIndexModel>>{
                override fun accept(response: DataResponse<ShopIndexModel>?) {
                    // Called before any checks, so the refresh animation ends even when the
                    // response is unusable.
                    view_smartrefresh.finishRefresh()
                    if(response!=null&&response.code==200&&response.data!=null){
                        // The banner is shown only for a non-empty ad list and hidden otherwise.
                        if(response.data?.adList!=null&&response.data?.adList!!.isNotEmpty()){
                            view_banner.visibility = View.VISIBLE
                            (view_banner as ConvenientBanner<Advertise>).setPages(object: CBViewHolderCreator{
                                override fun getLayoutId(): Int {
                                    return R.layout.home_bannerview
                                }

                                override fun createHolder(itemView: View?): Holder<*> {
                                    return AdvertiseImageHolderView(itemView)
                                }

                            }, response.data?.adList)
                                .setPageIndicator(intArrayOf(R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused))
                                .setOnItemClickListener(object : OnItemClickListener{
                                    override fun onItemClick(position: Int) {
                                        // The click handler indexes into the ad list of the
                                        // response it was built from, so positions match the pages
                                        // passed to setPages. Ads with an empty jump URL do
                                        // nothing.
                                        if (TextUtils.isEmpty(response?.data!!.adList!![position].appJumpUrl)) {
                                            return
                                        }
                                        ARouter.getInstance().build(Uri.parse(response?.data!!.adList!![position].appJumpUrl)).navigation()
                                    }

                                })
                                .startTurning()
                        }else{
                            view_banner.visibility = View.GONE
                        }
                        // The grid is shown only when the index data has a non-empty category
                        // list.
                        if(response.data!=null&&response.data!!.categoryList!=null&&response.data!!.categoryList!!.isNotEmpty()){
                            ngv_menu.visibility = View.VISIBLE
                            // A new adapter is built on every index response. The click listener
                            // reads items from that same adapter.
                            val adapter = HomeCategoryAdapter(context)
                            ngv_menu.setAdapter(adapter)
                            ngv_menu.onItemClickListener = object : AdapterView.OnItemClickListener{
                                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                    // Routing order: a non-empty appJumpUrl opens that URI
                                    // directly. Otherwise type 1 opens the web page built from
                                    // Constant.URL_CATEGORY and the item id, and any other type
                                    // opens the shop list. For example, an item with an empty URL,
                                    // type 2 and id 5 opens the shop list with id 5. A null id is
                                    // sent as -1.
                                    if (!TextUtils.isEmpty(adapter.getItem(position).appJumpUrl)) {
                                        ARouter.getInstance().build(Uri.parse(adapter.getItem(position).appJumpUrl)).navigation()
                                    }else{
                                        if(adapter.getItem(position).type==1){
                                            ARouter.getInstance().build("/app/h5")
                                                .withString("url", String.format(Constant.URL_CATEGORY, adapter.getItem(position).id))
                                                .withString("title", "")
                                                .navigation()
                                        }else{
                                            ARouter.getInstance().build("/app/activity_shop_list").withLong("id", adapter.getItem(position).id?:-1L).navigation()
                                        }
                                    }
                                }

                            }
                            // The enclosing check already ensures data is non-null here, so the
                            // category list is always passed.
                            adapter.setCategoryList(if(response.data!=null) response.data!!.categoryList else null)
                        }else{
                            ngv_menu.visibility = View.GONE
                        }
                    }
                }

            },object: Consumer<Throwable>{
                override fun accept(e: Throwable?) {
                    view_smartrefresh.finishRefresh()
                }

            })
    }


    // sort only decides whether a refreshed, non-empty list scrolls to the top. Paging and
    // replace-or-append come from the fields.
    private fun getShop(sort: Boolean) {
        RetrofitManager.service
            .shopBaseFind(LxmcUtils.getVideoLat(), LxmcUtils.getVideoLng(), sortType, mPageNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilDestroy(viewLifecycleOwner)
            .subscribe(object : Consumer<DataResponse<List<ShopModel>>>{
                override fun accept(response: DataResponse<List<ShopModel>>?) {
                    if (response != null && response.code == 200) {
                        if (response.data != null) {
                            // On refresh, the list is replaced even when the page is empty, and
                            // no-more-data is not signalled.
                            if (isRefresh) {
                                mPageNum += 1
                                view_smartrefresh.finishRefresh()
                                mAdapter.setNewData(response.data)
                                if (sort && response.data!!.isNotEmpty()) {
                                    rv_content.smoothScrollToPosition(0)
                                }
                            } else {
                                // An empty appended page ends paging with no-more-data and leaves
                                // mPageNum unchanged.
                                if (response.data == null || response.data!!.isEmpty()) {
                                    view_smartrefresh.finishLoadMoreWithNoMoreData()
                                } else {
                                    mPageNum += 1
                                    view_smartrefresh.finishLoadMore()
                                    // The new page is appended to the existing list, and then the
                                    // whole list is told to redraw.
                                    mAdapter.addData(response.data as List<ShopModel>)
                                    mAdapter.notifyDataSetChanged()
                                }
                            }
                        } else {
                            // Null data ends the pending refresh or load as on failure, leaving
                            // the list and page number unchanged.
                            if (isRefresh) {
                                view_smartrefresh.finishRefresh()
                            } else {
                                // Passing false marks the load as failed. Because mPageNum was not
                                // advanced, the next load-more asks for the same page again.
                                view_smartrefresh.finishLoadMore(false)
                            }
                        }
                    } else {
                        if (isRefresh) {
                            view_smartrefresh.finishRefresh()
                        } else {
                            view_smartrefresh.finishLoadMore(false)
                        }
                    }
                }

            },object : Consumer<Throwable>{
                override fun accept(e: Throwable?) {
                    // Network errors follow the same rule as a failed response: refresh ends, and
                    // load-more fails without moving the page.
                    if (isRefresh) {
                        view_smartrefresh.finishRefresh()
                    } else {
                        view_smartrefresh.finishLoadMore(false)
                    }
                }

            })
    }

    // Logged-out users never trigger the request; the notice is simply hidden.
    private fun getPickupCount() {
        if (!App.appConfig.isLogin()) {
            ll_notify_pickup.visibility = View.GONE
            return
        }
        // The count arrives through BaseSubscriber, so errors pass through its onError before the
        // override below.
        addRequest(
            RetrofitManager.service.getPickupCount(), Constant.LOADING_TYPE_NULL
        ).bindUntilDestroy(viewLifecycleOwner).subscribe(object : BaseSubscriber<Int>() {
            override fun onNext(t: Int) {
                // A positive count shows the notice with the count in its text. Zero or a negative
                // count hides it.
                if (t > 0) {
                    ll_notify_pickup.visibility = View.VISIBLE
                    tv_notify.setText("您有" + t + "件待取件商品，请尽快取货")
                } else {
                    ll_notify_pickup.visibility = View.GONE
                }
            }

            override fun onError(e: Throwable) {
                // The base handling runs first, and then the notice is hidden so a stale count is
                // not left on screen.
                super.onError(e)
                ll_notify_pickup.visibility = View.GONE
            }
        })
    }

}
