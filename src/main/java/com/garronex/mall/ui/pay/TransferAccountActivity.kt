package com.garronex.mall.ui.pay

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/transfer_account: its title on the title bar.
 */
@Route(path = "/app/transfer_account")
class TransferAccountActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "转账")
    }

    override fun initData() {}
}
