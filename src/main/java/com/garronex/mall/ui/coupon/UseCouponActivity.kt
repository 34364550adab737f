package com.garronex.mall.ui.coupon

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.ui.base.BaseLxmcActivity

/**
 * The screen of /app/coupon_use: its title on the title bar.
 */
@Route(path = "/app/coupon_use")
class UseCouponActivity : BaseLxmcActivity() {

    override fun getLayoutId(): Int = R.layout.activity_plain

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "选择优惠券")
    }

    override fun initData() {}
}
