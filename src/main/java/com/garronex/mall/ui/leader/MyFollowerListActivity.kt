package com.garronex.mall.ui.leader

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/my_follower: its title on the title bar.
 */
@Route(path = "/app/my_follower")
class MyFollowerListActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "我的团员")
    }

    override fun initData() {}
}
