package com.garronex.mall.ui.pay

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/scan_pay: its title on the title bar.
 */
@Route(path = "/app/scan_pay")
class ScanPayActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "扫码支付")
    }

    override fun initData() {}
}
