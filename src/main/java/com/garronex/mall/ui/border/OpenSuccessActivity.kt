package com.garronex.mall.ui.border

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/open_success: its title on the title bar.
 */
@Route(path = "/app/open_success")
class OpenSuccessActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "开箱成功")
    }

    override fun initData() {}
}
