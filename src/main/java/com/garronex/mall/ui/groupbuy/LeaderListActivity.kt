package com.garronex.mall.ui.groupbuy

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/leader_list: its title on the title bar.
 */
@Route(path = "/app/leader_list")
class LeaderListActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "选择团长")
    }

    override fun initData() {}
}
