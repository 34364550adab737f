package com.garronex.mall.ui.account

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/update_phone: its title on the title bar.
 */
@Route(path = "/app/update_phone")
class UpdatePhoneActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "修改手机号")
    }

    override fun initData() {}
}
