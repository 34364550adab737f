/*
 * Shows a paged, refreshable list of shops for one category under a header of three sort tabs.
 * Tapping a tab sets sortType and runs updateSortView. The first load and load-more both reach
 * getShop, which sends the location, sortType, mCurrentPageNum and the category id, then either
 * hands the list to onRequestSuccess or calls onReqeustFail.
 */
package com.garronex.mall.ui.lifecycle

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.data.DataResponse
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerFragment
import com.garronex.mall.ui.base.bindUntilDestroy
import com.garronex.mall.ui.lifecycle.adapter.ShopAdapter
import com.garronex.mall.ui.lifecycle.model.ShopModel
import com.garronex.mall.utils.LxmcUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ShopListFragment() : BaseRecyclerFragment<ShopModel>() {

    /**
     * The id is kept in the arguments Bundle because Android recreates fragments through the
     * no-argument constructor and restores only their arguments.
     */
    constructor(shopcategoryId: Long?) : this() {
        arguments = Bundle().apply { putSerializable("shopcategoryId", shopcategoryId) }
    }

    /**
     * This is null when no id was given, and that null is sent to the request unchanged.
     */
    val shopcategoryId: Long?
        get() = arguments?.getSerializable("shopcategoryId") as Long?

    private lateinit var tvZonghe: TextView
    private lateinit var tvSales: TextView
    private lateinit var tvDistance: TextView
    var sortType = 0 //0综合 1销量 2距离

    override fun initData() {
        getShop()
    }


    override fun initView() {
        super.initView()
        // The header is inflated without a parent, and addHeaderView below places it above the
        // shop rows.
        val headerView = LayoutInflater.from(context).inflate(R.layout.view_shop_list_header, null, false)
        tvZonghe = headerView.findViewById<TextView>(com.hj.lyy.R.id.tv_zonghe)
        tvZonghe.setOnClickListener {
            sortType = 0
            updateSortView()
        }
        tvDistance = headerView.findViewById<TextView>(com.hj.lyy.R.id.tv_distance)
        tvDistance.setOnClickListener {
            sortType = 2
            updateSortView()
        }
        tvSales = headerView.findViewById<TextView>(com.hj.lyy.R.id.tv_sales)
        tvSales.setOnClickListener {
            sortType = 1
            updateSortView()
        }

        mAdapter.addHeaderView(headerView)
    }

    /**
     * The tab matching sortType gets color_f7b62e and the other two get color_2b2b2b. A value
     * outside 0 to 2 recolors nothing but still calls refresh(). sortType is read only when
     * getShop builds a request, so changing it alone does not reorder any rows. context!! throws
     * if the fragment is detached.
     */
    private fun updateSortView(){
        when (sortType) {
            0 -> {
                tvZonghe.setTextColor(ContextCompat.getColor(context!!, R.color.color_f7b62e))
                tvSales.setTextColor(ContextCompat.getColor(context!!, R.color.color_2b2b2b))
                tvDistance.setTextColor(ContextCompat.getColor(context!!, R.color.color_2b2b2b))
            }
            1 -> {
                tvZonghe.setTextColor(ContextCompat.getColor(context!!, R.color.color_2b2b2b))
                tvSales.setTextColor(ContextCompat.getColor(context!!, R.color.color_f7b62e))
                tvDistance.setTextColor(ContextCompat.getColor(context!!, R.color.color_2b2b2b))
            }
            2 -> {
                tvZonghe.setTextColor(ContextCompat.getColor(context!!, R.color.color_2b2b2b))
                tvSales.setTextColor(ContextCompat.getColor(context!!, R.color.color_2b2b2b))
                tvDistance.setTextColor(ContextCompat.getColor(context!!, R.color.color_f7b62e))
            }
        }
        refresh()
    }

    private fun getShop(){
        // Coordinates are read again on every call. The request runs on the IO scheduler, and its
        // result arrives on the main thread.
        RetrofitManager.getService().shopBaseFind(LxmcUtils.getVideoLat(),LxmcUtils.getVideoLng(),sortType,mCurrentPageNum,shopcategoryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilDestroy(viewLifecycleOwner)
            .subscribe(Consumer<DataResponse<List<ShopModel>>> {
                // A null response, a code other than 200, or null data all end the same way as a
                // thrown error.
                if(it == null || it.code != 200 || it.data == null){
                    onReqeustFail()
                }else{
                    onRequestSuccess(it.data!!)
                }
            }, Consumer<Throwable> { onReqeustFail() })
    }

    override fun isEnableLoadMore(): Boolean {
        return true
    }

    override fun isEnableRefresh(): Boolean {
        return true
    }

    /**
     * The next page reuses the first-load path and sends whatever mCurrentPageNum holds at call
     * time.
     */
    override fun loadMore() {
        initData()
    }

    override fun getAdapter(): BaseQuickAdapter<ShopModel, BaseViewHolder> {
        return ShopAdapter()
    }

}
