package com.garronex.mall.ui.vip

import android.webkit.WebView
import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.app.Constant
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/vip: its title, and the page Constant.URL_VIP.
 */
@Route(path = "/app/vip")
class VipActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_mine_web

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "会员中心")
    }

    override fun initData() {
        findViewById<WebView>(R.id.web_view).loadUrl(Constant.URL_VIP)
    }
}
