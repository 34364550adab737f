package com.garronex.mall.ui.farm

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/farm_event_pay: its title on the title bar.
 */
@Route(path = "/app/farm_event_pay")
class FarmEventBuyActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "活动报名")
    }

    override fun initData() {}
}
