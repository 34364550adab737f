package com.garronex.mall.ui.border

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/border: its title on the title bar.
 */
@Route(path = "/app/border")
class BOrderActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "取件订单")
    }

    override fun initData() {}
}
