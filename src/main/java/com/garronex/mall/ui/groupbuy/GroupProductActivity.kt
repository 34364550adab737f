package com.garronex.mall.ui.groupbuy

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/group_product: its title on the title bar.
 */
@Route(path = "/app/group_product")
class GroupProductActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "团购商品")
    }

    override fun initData() {}
}
