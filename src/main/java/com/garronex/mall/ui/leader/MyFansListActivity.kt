/*
 * Lists the members bound to the leader in MyFansAdapter rows. initData passes fansList for page
 * mCurrentPageNum to loadPage. Load-more calls initData again, so each scroll to the end asks for
 * the page number mCurrentPageNum holds then. Unlike the other leader lists, this request takes no
 * status or type argument.
 */
package com.garronex.mall.ui.leader

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseRecyclerActivity
import com.garronex.mall.ui.leader.adapter.MyFansAdapter
import com.garronex.mall.ui.leader.model.MyFansModel

/**
 * The members bound to the leader by recommendation, a page at a time.
 */
@Route(path = "/app/my_fans")
class MyFansListActivity : BaseRecyclerActivity<MyFansModel>() {

    override fun initTitle() {
        initTitleBar(findViewById(R.id.titleBar), "我的粉丝")
    }

    override fun getAdapter(): BaseQuickAdapter<MyFansModel, BaseViewHolder> = MyFansAdapter()

    override fun isEnableLoadMore(): Boolean = true

    override fun initData() {
        loadPage(RetrofitManager.service.fansList(mCurrentPageNum))
    }

    override fun loadMore() = initData()
}
