/*
 * Renders profit ledger rows with the remark as the profit type, the creation time, and an amount
 * whose color and sign come from the status code. Statuses 0 and 1 show a "+" prefix with
 * color_bababa or color_f8bd22. Statuses 2 and -1 show a "-" prefix with color_f53b21. Any other
 * status writes nothing to tv_profit.
 */
package com.garronex.mall.ui.leader.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.leader.model.GroupProfitDetailModel

class GroupProfitAdapter: BaseQuickAdapter<GroupProfitDetailModel, BaseViewHolder>(R.layout.item_group_profit) {
    override fun convert(helper: BaseViewHolder?, item: GroupProfitDetailModel?) {
        item?.let {
            helper?.setText(R.id.tv_profit_type, item.remark)
            helper?.setText(R.id.tv_time, item.createTime)

            // The sign comes only from status and never from the amount itself; 2 and -1 render
            // the same way.
            when(item.status) {
                0 -> {
                    // mContext is the adapter's context; ContextCompat.getColor resolves the color
                    // resource to an int before it is applied.
                    helper?.setTextColor(R.id.tv_profit, ContextCompat.getColor(mContext, R.color.color_bababa))
                    // profitAmount is interpolated without any formatting here, so a value of 12.5
                    // shows as "+12.5".
                    helper?.setText(R.id.tv_profit, "+${item.profitAmount}")
                }
                1 -> {
                    helper?.setTextColor(R.id.tv_profit, ContextCompat.getColor(mContext, R.color.color_f8bd22))
                    helper?.setText(R.id.tv_profit, "+${item.profitAmount}")
                }
                2 -> {
                    helper?.setTextColor(R.id.tv_profit, ContextCompat.getColor(mContext, R.color.color_f53b21))
                    helper?.setText(R.id.tv_profit, "-${item.profitAmount}")
                }
                -1 -> {
                    helper?.setTextColor(R.id.tv_profit, ContextCompat.getColor(mContext, R.color.color_f53b21))
                    helper?.setText(R.id.tv_profit, "-${item.profitAmount}")
                }
                else -> {}
            }
        }
    }
}
