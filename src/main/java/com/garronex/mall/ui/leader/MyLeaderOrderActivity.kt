/*
 * Lists the orders of the leader's group in LeaderOrderAdapter rows. initData passes leaderOrders,
 * with type 0 and page mCurrentPageNum, to loadPage. Load-more repeats initData with whatever page
 * mCurrentPageNum holds then. Type 0 is the only filter this screen ever sends, so narrowing the
 * list means changing that argument.
 */
package com.garronex.mall.ui.leader

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerActivity
import com.garronex.mall.ui.leader.adapter.LeaderOrderAdapter
import com.garronex.mall.ui.leader.model.LeaderOrderModel

/**
 * The orders of the leader's group (type 0 asks for all) with the leader's profit, a page at a time.
 */
@Route(path = "/app/leader_order")
class MyLeaderOrderActivity : BaseRecyclerActivity<LeaderOrderModel>() {

    override fun initTitle() {
        initTitleBar(findViewById(R.id.titleBar), "团长订单")
    }

    override fun getAdapter(): BaseQuickAdapter<LeaderOrderModel, BaseViewHolder> = LeaderOrderAdapter()

    override fun isEnableLoadMore(): Boolean = true

    override fun initData() {
        loadPage(RetrofitManager.service.leaderOrders(0, mCurrentPageNum))
    }

    override fun loadMore() = initData()
}
