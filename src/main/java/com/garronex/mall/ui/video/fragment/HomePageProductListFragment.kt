/*
 * Requests one member's products for the page in mCurrentPageNum and hands the reply to the
 * inherited onRequestSuccess or onReqeustFail. The base fragment builds the list from the adapter
 * and grid layout manager given here. Load-more and refresh are switched off, yet loadMore and
 * refreshData still lead to a request or to the inherited refresh, so callers can reload the list.
 */
package com.garronex.mall.ui.video.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.exam.combustion.api.ErrorStatus
import com.garronex.mall.R
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerFragment
import com.garronex.mall.ui.base.bindUntilDestroy
import com.garronex.mall.ui.main.model.HomeFindProduct
import com.garronex.mall.ui.video.adapter.HomePageProductAdapter
import com.garronex.mall.view.itemdecoration.CabinetProductItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Shows one member's products in a two-column grid, loaded for mCurrentPageNum on an io thread
 * with results delivered on the main thread. The member id is kept in the arguments, so the system can
 * re-create the fragment.
 */
class HomePageProductListFragment() :BaseRecyclerFragment<HomeFindProduct>() {
    constructor(memberId: Long) : this() {
        arguments = Bundle().apply { putLong("memberId", memberId) }
    }

    /**
     * requireArguments throws if no arguments were set, and a bundle without the key reads as 0.
     */
    val memberId: Long
        get() = requireArguments().getLong("memberId")

    override fun isEnableLoadMore(): Boolean = false
    override fun isEnableRefresh(): Boolean = false

    override fun getAdapter(): BaseQuickAdapter<HomeFindProduct, BaseViewHolder> = HomePageProductAdapter()

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
       return GridLayoutManager(context,2)
    }

    override fun initData() {
        // The subscription is bound to viewLifecycleOwner, so this must run only while the
        // fragment has a view, or reading that owner throws.
        RetrofitManager.service.homePageProductList(memberId, mCurrentPageNum).subscribeOn(
           Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread()).bindUntilDestroy(viewLifecycleOwner).subscribe(Consumer {
            // A success code with null data is treated the same as a failed reply.
            if (ErrorStatus.SUCCESS == it.code&& it.data != null) {
                onRequestSuccess(it.data!!)
            } else {
                onReqeustFail()
            }
        }, Consumer {
            // Any error signalled by the stream ends the same way as a rejected reply.
            onReqeustFail()
        })
    }
    override fun initView() {
        super.initView()
        // view!! throws a NullPointerException if initView runs while the fragment has no view.
        view!!.findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(CabinetProductItemDecoration())
    }
    /**
     * Re-issues the request with whatever mCurrentPageNum already holds, because this fragment
     * never changes the page itself.
     */
    override fun loadMore() {
        initData()
    }

    fun refreshData() {
        refresh()
    }
}
