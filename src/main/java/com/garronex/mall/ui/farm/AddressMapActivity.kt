package com.garronex.mall.ui.farm

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/address_map: its title on the title bar.
 */
@Route(path = "/app/address_map")
class AddressMapActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "选择位置")
    }

    override fun initData() {}
}
