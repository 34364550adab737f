/*
 * Binds each Integration record to a row: its detail and creation time go in as text, and its
 * amount is formatted with LxmcUtils.formatYuanThousands and coloured by its sign.
 */
package com.garronex.mall.ui.account.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.data.Integration
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.utils.takeColor

class IntegrationAdapter : BaseQuickAdapter<Integration, BaseViewHolder>(R.layout.item_integration_history) {
    override fun convert(helper: BaseViewHolder, item: Integration) {
        helper.setText(com.hj.lyy.R.id.tv_detail, item.detail)
        helper.setText(com.hj.lyy.R.id.tv_time, item.createDate)
        val amount = helper.getView<TextView>(com.hj.lyy.R.id.tv_amount)
        // Zero counts as a gain, so an amount of 0 shows as "+" plus the formatted value in
        // color_f8b62e. For a negative amount no sign is added here, and the text uses the punch
        // color.
        if (item.amount >= 0) {
            amount.text = "+" + LxmcUtils.formatYuanThousands(item.amount.toString(), true)
            amount.setTextColor(mContext.takeColor(R.color.color_f8b62e))
        } else {
            amount.text = LxmcUtils.formatYuanThousands(item.amount.toString(), true)
            amount.setTextColor(mContext.takeColor(R.color.punch))
        }
    }
}
