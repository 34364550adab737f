package com.garronex.mall.ui.leader

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/leader: its title on the title bar.
 */
@Route(path = "/app/leader")
class MyGroupActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "我的团队")
    }

    override fun initData() {}
}
