package com.garronex.mall.ui.leader

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerActivity
import com.garronex.mall.ui.leader.adapter.MySummaryAdapter
import com.garronex.mall.ui.leader.model.MySummaryModel

/**
 * The orders the leader earns a bonus on (an empty type asks for all), a page at a time.
 */
@Route(path = "/app/my_summary")
class MySummaryActivity : BaseRecyclerActivity<MySummaryModel>() {

    override fun initTitle() {
        initTitleBar(findViewById(R.id.titleBar), "业绩汇总")
    }

    override fun getAdapter(): BaseQuickAdapter<MySummaryModel, BaseViewHolder> = MySummaryAdapter()

    override fun isEnableLoadMore(): Boolean = true

    override fun initData() {
        loadPage(RetrofitManager.service.bonusOrderList("", mCurrentPageNum))
    }

    override fun loadMore() = initData()
}
