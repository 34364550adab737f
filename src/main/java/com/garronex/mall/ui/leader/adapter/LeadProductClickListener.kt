package com.garronex.mall.ui.leader.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.garronex.mall.ui.leader.model.LeaderProductModel

/**
 * A tap on a published product opens its detail.
 */
class LeadProductClickListener(private val item: LeaderProductModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/app/product_detail").withLong("id", item.id).navigation()
    }
}
