package com.garronex.mall.ui.farm

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/search_local: its title on the title bar.
 */
@Route(path = "/app/search_local")
class LocalSearchActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "搜索地点")
    }

    override fun initData() {}
}
