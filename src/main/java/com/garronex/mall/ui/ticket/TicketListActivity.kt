package com.garronex.mall.ui.ticket

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/ticket_list: its title on the title bar.
 */
@Route(path = "/app/ticket_list")
class TicketListActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "我的票券")
    }

    override fun initData() {}
}
