package com.garronex.mall.ui.leader

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/bind_idcard: its title on the title bar.
 */
@Route(path = "/app/bind_idcard")
class BindIDCardActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "绑定身份证")
    }

    override fun initData() {}
}
