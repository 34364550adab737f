package com.garronex.mall.ui.product

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/zoom_img: its title on the title bar.
 */
@Route(path = "/app/zoom_img")
class ZoomImageActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "查看图片")
    }

    override fun initData() {}
}
