package com.garronex.mall.ui.leader

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/my_fans: its title on the title bar.
 */
@Route(path = "/app/my_fans")
class MyFansListActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "我的粉丝")
    }

    override fun initData() {}
}
