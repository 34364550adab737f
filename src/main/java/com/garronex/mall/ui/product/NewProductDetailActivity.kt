package com.garronex.mall.ui.product

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/product_detail: its title on the title bar.
 */
@Route(path = "/app/product_detail")
class NewProductDetailActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "商品详情")
    }

    override fun initData() {}
}
