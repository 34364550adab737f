package com.garronex.mall.ui.main

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/flash: its title on the title bar.
 */
@Route(path = "/app/flash")
class FlashActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "限时抢购")
    }

    override fun initData() {}
}
