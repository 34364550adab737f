/*
 * initIntent reads the three extras before initView uses them. A WebView is added only when isWeb
 * is 1 and url is non-empty; otherwise the screen shows just its title.
 */
package com.garronex.mall.ui.farm

import android.view.ViewGroup
import android.webkit.WebView
import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/farm_event_view: its title on the title bar; an event given as a web page (isWeb 1) shows url.
 */
@Route(path = "/app/farm_event_view")
class FarmEventActivity : BaseLxmcActivity() {
    var isWeb = 0
    var id = 0L
    var url: String? = null

    override fun initIntent(): Boolean {
        // Missing extras leave isWeb 0, id 0 and url null.
        isWeb = intent.getIntExtra("isWeb", 0)
        id = intent.getLongExtra("id", 0L)
        url = intent.getStringExtra("url")
        return super.initIntent()
    }

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "活动详情")
        if (isWeb == 1 && !url.isNullOrEmpty()) {
            val web = WebView(this)
            // The WebView is made in code and fills ll_plain.
            findViewById<ViewGroup>(R.id.ll_plain).addView(web, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Not null here because of the check above.
            web.loadUrl(url!!)
        }
    }

    override fun initData() {}
}
