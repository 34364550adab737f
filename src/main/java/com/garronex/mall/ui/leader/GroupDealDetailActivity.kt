package com.garronex.mall.ui.leader

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/group_profit_detail: its title on the title bar.
 */
@Route(path = "/app/group_profit_detail")
class GroupDealDetailActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "收益明细")
    }

    override fun initData() {}
}
