package com.garronex.mall.ui.vip

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/luckdraw: its title on the title bar.
 */
@Route(path = "/app/luckdraw")
class LotteryActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "幸运抽奖")
    }

    override fun initData() {}
}
