package com.garronex.mall.ui.account

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/integration: its title on the title bar.
 */
@Route(path = "/app/integration")
class IntegrationCheckinActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "积分签到")
    }

    override fun initData() {}
}
