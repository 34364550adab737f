/*
 * Shows one home tab of products filtered by category. The category id travels in the fragment's
 * arguments, and initData sends it with page mCurrentPageNum to findProduct. Results go to
 * onRequestSuccess, and any error goes to onReqeustFail. Pull-to-refresh is off, so the host
 * reloads through refreshData, and loadMore repeats initData.
 */
package com.garronex.mall.ui.main

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.app.Constant
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerFragment
import com.garronex.mall.ui.main.model.HomeFindProduct
import com.garronex.mall.utils.BaseSubscriber

/**
 * A home tab: the products of one category (all when categoryId is null), page by page.
 */
class HomeProductFragment() : BaseRecyclerFragment<HomeFindProduct>() {

    /**
     * The id is kept in arguments, so it survives when the system recreates the fragment through
     * the empty constructor. A null id is stored as null.
     */
    constructor(categoryId: Long?) : this() {
        arguments = Bundle().apply { putSerializable("categoryId", categoryId) }
    }

    val categoryId: Long?
        get() = arguments?.getSerializable("categoryId") as Long?

    override fun getAdapter(): BaseQuickAdapter<HomeFindProduct, BaseViewHolder> = ProductAdapter()

    override fun isEnableRefresh() = false

    override fun isEnableLoadMore() = true

    override fun initData() {
        // findProduct takes the id as an Int, so toInt keeps only the low 32 bits of a Long id
        // larger than Int.MAX_VALUE.
        addRequest(RetrofitManager.service.findProduct(mCurrentPageNum, categoryId?.toInt()), Constant.LOADING_TYPE_NULL)
            .subscribe(object : BaseSubscriber<List<HomeFindProduct>>() {
                override fun onNext(t: List<HomeFindProduct>) {
                    onRequestSuccess(t)
                }

                override fun onError(e: Throwable) {
                    onReqeustFail()
                }
            })
    }

    override fun loadMore() = initData()

    /** Reloads the first page. */
    fun refreshData() = refresh()
}
