package com.garronex.mall.ui.farm

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/farm_detail: its title on the title bar; the route passes the farm's id.
 */
@Route(path = "/app/farm_detail")
class FarmDetailActivity : BaseLxmcActivity() {
    var id = 0L

    override fun initIntent(): Boolean {
        id = intent.getLongExtra("id", 0L)
        return super.initIntent()
    }

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "农场详情")
    }

    override fun initData() {}
}
