package com.garronex.mall.ui.order.pickup

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

@Route(path = "/app/pick_up")
class PickUpActivity : BaseLxmcActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_pick_up
    }

    override fun initData() {

    }

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar),"取货")
        // Hosts PickUpFragment in fl_content; this activity loads no data itself, so initData
        // stays empty.
        supportFragmentManager.beginTransaction().add(R.id.fl_content,PickUpFragment()).commit()

    }
}
