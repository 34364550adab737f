package com.garronex.mall.ui.pickup

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/pickup_scan: its title on the title bar.
 */
@Route(path = "/app/pickup_scan")
class PickupScanActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "扫码取货")
    }

    override fun initData() {}
}
