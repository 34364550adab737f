package com.garronex.mall.ui.main.cabinet

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/cabinet_map: its title on the title bar.
 */
@Route(path = "/app/cabinet_map")
class CabinetMapActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "选择柜子")
    }

    override fun initData() {}
}
