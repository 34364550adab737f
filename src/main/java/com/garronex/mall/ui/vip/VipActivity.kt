package com.garronex.mall.ui.vip

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/vip: its title on the title bar.
 */
@Route(path = "/app/vip")
class VipActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "会员中心")
    }

    override fun initData() {}
}
