/*
 * Lists the leader's whole group in FollowerAdapter rows. initData passes
 * groupLeaderMyGroupDetail, with mark 0 and page mCurrentPageNum, to loadPage, and load-more
 * repeats initData. Changing the mark to 1 would turn this screen into the direct-followers list
 * of MyFollowerListActivity, which shares this adapter and this request.
 */
package com.garronex.mall.ui.leader

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerActivity
import com.garronex.mall.ui.leader.adapter.FollowerAdapter
import com.garronex.mall.ui.leader.model.FollowerModel

/**
 * The leader's whole group (mark 0), ranked by sales, a page at a time.
 */
@Route(path = "/app/leader")
class MyGroupActivity : BaseRecyclerActivity<FollowerModel>() {

    override fun initTitle() {
        initTitleBar(findViewById(R.id.titleBar), "我的团队")
    }

    override fun getAdapter(): BaseQuickAdapter<FollowerModel, BaseViewHolder> = FollowerAdapter()

    override fun isEnableLoadMore(): Boolean = true

    override fun initData() {
        loadPage(RetrofitManager.service.groupLeaderMyGroupDetail(0, mCurrentPageNum))
    }

    override fun loadMore() = initData()
}
