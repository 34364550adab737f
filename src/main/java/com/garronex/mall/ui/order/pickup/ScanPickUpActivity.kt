/*
 * Shows the pick-up code screen for a take number passed in the intent under Constant.KEY_TAKE_NO.
 * It loads the user's icon as a bitmap into a BitmapTarget bound to this activity.
 */
package com.garronex.mall.ui.order.pickup

import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.app.Constant
import com.garronex.mall.net.GlideApp
import com.garronex.mall.ui.base.BaseLxmcActivity

@Route(path = "/app/scan_pick_up")
class ScanPickUpActivity : BaseLxmcActivity() {
    var takeNo = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_scan_pickup
    }

    override fun initIntent(): Boolean {
        // A missing extra becomes an empty string. The check below then finishes the activity and
        // returns false.
        takeNo = intent.getStringExtra(Constant.KEY_TAKE_NO) ?: ""
        if (TextUtils.isEmpty(takeNo)) {
            finish()
            return false
        }
        return true
    }
    override fun initData() {

    }

    override fun initView() {
        initTitleBar(findViewById(R.id.titleBar), "取货码")
        // When appConfig has no user or the user has no icon, the default_avatar drawable is
        // loaded instead.
        GlideApp.with(this)
            .asBitmap()
            .load(App.appConfig.user?.icon ?: R.drawable.default_avatar)
            .into(BitmapTarget(this))
    }
}
