package com.garronex.mall.ui.recharge

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/recharge_history: its title on the title bar.
 */
@Route(path = "/app/recharge_history")
class BalanceHistoryActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "余额明细")
    }

    override fun initData() {}
}
