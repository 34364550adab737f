package com.garronex.mall.ui.category

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/category: its title on the title bar.
 */
@Route(path = "/app/category")
class CategoryActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "分类")
    }

    override fun initData() {}
}
