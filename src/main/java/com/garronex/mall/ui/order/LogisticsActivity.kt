package com.garronex.mall.ui.order

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/logistic: its title on the title bar.
 */
@Route(path = "/app/logistic")
class LogisticsActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "物流信息")
    }

    override fun initData() {}
}
