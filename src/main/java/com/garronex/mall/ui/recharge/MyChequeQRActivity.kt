package com.garronex.mall.ui.recharge

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/cheque_qrcode: its title on the title bar.
 */
@Route(path = "/app/cheque_qrcode")
class MyChequeQRActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "我的收款码")
    }

    override fun initData() {}
}
