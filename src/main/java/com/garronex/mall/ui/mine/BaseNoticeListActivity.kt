/*
 * Base for the notice list screens. A subclass supplies a title, a type number and an adapter.
 * This class sets the toolbar, turns on refresh and load more, and requests page mCurrentPageNum
 * of notices of that type. Each result is passed to onRequestSuccess or onReqeustFail.
 */
package com.garronex.mall.ui.mine

import com.garronex.mall.R
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerActivity
import com.garronex.mall.view.LxmcToolbar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class BaseNoticeListActivity : BaseRecyclerActivity<NoticeListModel>() {
    override fun isEnableLoadMore(): Boolean = true
    override fun isEnableRefresh(): Boolean = true

    override fun initTitle() {
        initTitleBar(findViewById<LxmcToolbar>(R.id.titleBar), myTitle())
    }

    override fun initView() {
        super.initView()
        // Lets load more trigger even when the first page does not fill the screen.
        findViewById<SmartRefreshLayout>(R.id.smart_layout).setEnableLoadMoreWhenContentNotFull(true)
    }

    /**
     * The request runs on the io scheduler and its result is handled on the main thread. The
     * loading dialog appears on subscribe and is hidden in doFinally after success, error or
     * dispose.
     */
    override fun initData() {
        RetrofitManager.getService()
            .noticeList(getType(), mCurrentPageNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showDialogLoading() }
            .doFinally { hideDialogLoading() }
            .subscribe({
                // A code other than 200, null data or an empty list all end in onReqeustFail, so
                // only a non-empty list reaches onRequestSuccess.
                if (it?.code == 200) {
                    val list = it.data
                    if (list != null && list.size > 0) {
                        onRequestSuccess(list)
                        return@subscribe
                    }
                }
                onReqeustFail()
            }, {
                onReqeustFail()
            })
    }

    /**
     * Load more repeats the same request, so the page it gets depends on mCurrentPageNum at that
     * moment.
     */
    override fun loadMore() {
        initData()
    }

    abstract fun myTitle(): String
    abstract fun getType():Int
}
