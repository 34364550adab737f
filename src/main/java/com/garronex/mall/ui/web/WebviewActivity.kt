package com.garronex.mall.ui.web

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/h5: its title on the title bar.
 */
@Route(path = "/app/h5")
class WebviewActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "网页")
    }

    override fun initData() {}
}
