package com.garronex.mall.ui.account.adapter

import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.garronex.mall.data.Advertise

/**
 * A tap on an ad opens its app route; an ad without one ignores the tap.
 */
class AdClickListener(private val item: Advertise) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!TextUtils.isEmpty(item.appJumpUrl)) {
            ARouter.getInstance().build(Uri.parse(item.appJumpUrl)).navigation()
        }
    }
}
