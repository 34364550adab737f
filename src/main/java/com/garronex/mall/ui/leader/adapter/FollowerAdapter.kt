/*
 * Fills each item_follower row from a follower record with a circular avatar, name, leader ID,
 * amount and the viewer's commission, and skips null items. The first three layout positions also
 * show a gold, silver or bronze badge image. All text goes through BaseViewHolder setters on the
 * recycled row.
 */
package com.garronex.mall.ui.leader.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.leader.model.FollowerModel
import com.garronex.mall.utils.ImageUtil

class FollowerAdapter: BaseQuickAdapter<FollowerModel, BaseViewHolder>(R.layout.item_follower) {
    override fun convert(helper: BaseViewHolder?, item: FollowerModel?) {
        item?.let {
            // member is nullable, so a missing member passes a null icon to ImageUtil together
            // with the default placeholder resource.
            ImageUtil.displayCircleImage(helper?.getView(R.id.iv_header), item.member?.icon, R.mipmap.icon_lxmc_default)
            helper?.setText(R.id.tv_name, item.member?.username)
            helper?.setText(R.id.tv_userid, "团长ID：${item.memberId}")
            // The elvis turns a null profitAmount into an empty string, so the row reads "¥"
            // instead of "¥null".
            helper?.setText(R.id.tv_amount, "¥${item.profitAmount ?: ""}")
            helper?.setText(R.id.tv_profit, "我的提成：¥${item.parentProfitAmount ?: ""}")

            // The first three positions get a gold, silver or bronze label
            when(helper?.layoutPosition) {
                0 -> {
                    helper?.setImageResource(R.id.iv_label, R.mipmap.ic_jin)
                    // Each branch sets visibility explicitly because rows are recycled; position 3
                    // and beyond hide the badge that an earlier bind may have shown.
                    helper?.setVisible(R.id.iv_label, true)
                }
                1 -> {
                    helper?.setImageResource(R.id.iv_label, R.mipmap.ic_yin)
                    helper?.setVisible(R.id.iv_label, true)
                }
                2 -> {
                    helper?.setImageResource(R.id.iv_label, R.mipmap.ic_tong)
                    helper?.setVisible(R.id.iv_label, true)
                }
                else -> helper?.setVisible(R.id.iv_label, false)
            }
        }
    }
}
