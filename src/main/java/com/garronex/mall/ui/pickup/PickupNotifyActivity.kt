package com.garronex.mall.ui.pickup

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/pickup_notify: its title on the title bar.
 */
@Route(path = "/app/pickup_notify")
class PickupNotifyActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "取货通知")
    }

    override fun initData() {}
}
