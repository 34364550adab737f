package com.garronex.mall.ui.account

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/integration_history: its title on the title bar.
 */
@Route(path = "/app/integration_history")
class IntegrationHistoryActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "积分明细")
    }

    override fun initData() {}
}
