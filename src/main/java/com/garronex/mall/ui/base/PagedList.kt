package com.garronex.mall.ui.base

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The paging shared by BaseRecyclerActivity and BaseRecyclerFragment. pageNum is the page being loaded or last
 * loaded: a refresh loads page 1 and replaces the list; a load-more loads the next page and appends it, and
 * goes back a page when it fails. An empty page ends loading more.
 */
internal class PagedList<T> {
    var pageNum = 1
    val firstPageNum = 1
    var isRefresh = true
    var isLoadMore = false
    private var adapter: BaseQuickAdapter<T, BaseViewHolder>? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var load: () -> Unit = {}

    fun bind(
        recyclerView: RecyclerView, refreshLayout: SmartRefreshLayout?, adapter: BaseQuickAdapter<T, BaseViewHolder>,
        layoutManager: RecyclerView.LayoutManager?, enableRefresh: Boolean, enableLoadMore: Boolean,
        load: () -> Unit, loadMore: () -> Unit
    ) {
        this.adapter = adapter
        this.refreshLayout = refreshLayout
        this.load = load
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        refreshLayout?.setEnableRefresh(enableRefresh)
        refreshLayout?.setEnableLoadMore(enableLoadMore)
        refreshLayout?.setOnRefreshListener { refresh() }
        refreshLayout?.setOnLoadMoreListener {
            isRefresh = false
            isLoadMore = true
            pageNum++
            loadMore()
        }
    }

    fun refresh() {
        pageNum = firstPageNum
        isRefresh = true
        isLoadMore = false
        refreshLayout?.setNoMoreData(false)
        load()
    }

    fun onSuccess(list: List<T>?) {
        val items = list ?: emptyList()
        if (isRefresh) {
            adapter?.setNewData(ArrayList(items))
            refreshLayout?.finishRefresh()
        } else {
            adapter?.addData(items)
        }
        if (items.isEmpty()) refreshLayout?.finishLoadMoreWithNoMoreData() else refreshLayout?.finishLoadMore()
    }

    fun onFail() {
        if (isRefresh) {
            refreshLayout?.finishRefresh()
        } else {
            pageNum--
            refreshLayout?.finishLoadMore()
        }
    }
}
