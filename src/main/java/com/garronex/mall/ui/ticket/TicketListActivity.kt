/*
 * Supplies the base tab screen with its layout, title and two pages. The titles and fragments are
 * added in the same order, so tab 0 shows status 0 and tab 1 shows status 1.
 */
package com.garronex.mall.ui.ticket

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseTabLayoutActivity

/**
 * The member's farm tickets in two tabs: unused (status 0) and used (status 1).
 */
@Route(path = "/app/ticket_list")
class TicketListActivity : BaseTabLayoutActivity<TicketModel>() {

    override fun getLayoutId(): Int = R.layout.activity_ticket_list

    override fun initTitleAndFragment() {
        initTitleBar(findViewById(R.id.titleBar), "我的票券")
        titles.addAll(listOf("未使用", "已使用"))
        fragments.addAll(listOf(BaseTicketListFragment.newInstance(0), BaseTicketListFragment.newInstance(1)))
    }
}
