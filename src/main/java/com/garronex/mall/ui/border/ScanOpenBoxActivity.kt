package com.garronex.mall.ui.border

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/scan_open_box: its title on the title bar.
 */
@Route(path = "/app/scan_open_box")
class ScanOpenBoxActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "扫码开箱")
    }

    override fun initData() {}
}
