package com.garronex.mall.ui.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.data.DataResponse
import com.garronex.mall.utils.showToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.Observable

/**
 * A screen with a title bar and a paged list: initData loads page mCurrentPageNum (1 after a refresh); pulling
 * up loads the next page through loadMore. Subclasses hand each page to onRequestSuccess, or call onReqeustFail.
 */
abstract class BaseRecyclerActivity<T> : BaseLxmcActivity() {
    @get:JvmName("mAdapter")
    lateinit var mAdapter: BaseQuickAdapter<T, BaseViewHolder>
    fun getMAdapter() = mAdapter
    private val pages = PagedList<T>()
    var mCurrentPageNum: Int
        get() = pages.pageNum
        set(value) {
            pages.pageNum = value
        }
    val firstPageNum = pages.firstPageNum
    var isRefresh: Boolean
        get() = pages.isRefresh
        set(value) {
            pages.isRefresh = value
        }
    var isLoadMore: Boolean
        get() = pages.isLoadMore
        set(value) {
            pages.isLoadMore = value
        }

    override fun getLayoutId(): Int = R.layout.activity_base_recycler

    abstract fun getAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    open fun getLayoutManager(): RecyclerView.LayoutManager? = LinearLayoutManager(this)

    open fun isEnableRefresh(): Boolean = true

    open fun isEnableLoadMore(): Boolean = false

    /** Sets the title bar; called first in initView. */
    open fun initTitle() {}

    open fun loadMore() {}

    override fun initView() {
        initTitle()
        mAdapter = getAdapter()
        pages.bind(
            findViewById(R.id.recycler_view), findViewById<SmartRefreshLayout?>(R.id.smart_layout),
            mAdapter, getLayoutManager(), isEnableRefresh(), isEnableLoadMore(),
            { initData() }, { loadMore() }
        )
    }

    /** Reloads from page 1. */
    fun refresh() = pages.refresh()

    fun onRequestSuccess(list: List<T>?) = pages.onSuccess(list)

    fun onReqeustFail() = pages.onFail()

    /** Loads one page through call: its list goes to onRequestSuccess; a failure ends the page and shows why. */
    fun loadPage(call: Observable<DataResponse<List<T>>>) {
        addRequest(call).subscribe({ onRequestSuccess(it) }, {
            onReqeustFail()
            showToast(it.message)
        })
    }
}
