/*
 * Fills each fan row with the username, the referral bind time after its label, and a circular
 * avatar with the default icon as placeholder. Null items are skipped.
 */
package com.garronex.mall.ui.leader.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.leader.model.MyFansModel
import com.garronex.mall.utils.ImageUtil

class MyFansAdapter: BaseQuickAdapter<MyFansModel, BaseViewHolder>(R.layout.item_my_fans) {
    override fun convert(helper: BaseViewHolder?, item: MyFansModel?) {
        item?.let {
            helper?.setText(R.id.tv_name, item.username)
            // parentBindTime is printed as stored, with no date formatting here.
            helper?.setText(R.id.tv_time, "推荐绑定时间：${item.parentBindTime}")
            ImageUtil.displayCircleImage(helper?.getView(R.id.iv_header), item.icon, R.mipmap.icon_lxmc_default)
        }
    }
}
