package com.garronex.mall.ui.web

import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/h5: the web page of the extra url, under the extra title.
 */
@Route(path = "/app/h5")
class WebviewActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_webview

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), intent.getStringExtra("title") ?: "")
    }

    override fun initData() {
        findViewById<WebView>(R.id.web_view).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("url") ?: "")
        }
    }
}
