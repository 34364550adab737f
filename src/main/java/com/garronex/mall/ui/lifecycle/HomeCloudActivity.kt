package com.garronex.mall.ui.lifecycle

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity
import com.garronex.mall.view.LxmcToolbar

@Route(path = "/app/orginal_main")
class HomeCloudActivity : BaseLxmcActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_home_cloud
    }

    override fun initData() {
    }

    override fun initView() {
        val titleBar = findViewById<LxmcToolbar>(R.id.titleBar)
        initTitleBar(titleBar, "")
        // The activity only hosts HomeCloudFragment in fl_content, and the title bar is given an
        // empty title. A recreated activity keeps the fragment the manager restored.
        if (supportFragmentManager.findFragmentById(com.hj.lyy.R.id.fl_content) == null) {
            supportFragmentManager.beginTransaction().add(com.hj.lyy.R.id.fl_content,HomeCloudFragment()).commit()
        }
    }
}
