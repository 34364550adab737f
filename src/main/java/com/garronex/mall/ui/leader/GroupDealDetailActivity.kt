/*
 * Shows the leader's earnings history in GroupProfitAdapter rows. initData passes
 * leaderProfitDetail, with status 0 and page mCurrentPageNum, to loadPage, which handles the
 * answer. Load-more is enabled and calls initData again, so each later page is asked for with
 * whatever mCurrentPageNum holds at that moment.
 */
package com.garronex.mall.ui.leader

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerActivity
import com.garronex.mall.ui.leader.adapter.GroupProfitAdapter
import com.garronex.mall.ui.leader.model.GroupProfitDetailModel

/**
 * The leader's earnings and withdrawals (status 0 asks for all), a page at a time.
 */
@Route(path = "/app/group_profit_detail")
class GroupDealDetailActivity : BaseRecyclerActivity<GroupProfitDetailModel>() {

    override fun initTitle() {
        initTitleBar(findViewById(R.id.titleBar), "收益明细")
    }

    override fun getAdapter(): BaseQuickAdapter<GroupProfitDetailModel, BaseViewHolder> = GroupProfitAdapter()

    override fun isEnableLoadMore(): Boolean = true

    override fun initData() {
        loadPage(RetrofitManager.service.leaderProfitDetail(0, mCurrentPageNum))
    }

    override fun loadMore() = initData()
}
