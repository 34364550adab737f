/*
 * Binds a shop product row by choosing one of three price layouts: flash sale, group buying, or
 * regular with an optional member price. Every branch resets the label's text, color, paint flags
 * and background, so a recycled row keeps nothing from its previous item. The name gets a
 * highlighted prefix for products with a usePointLimit above 0. The row also shows monthly sales
 * and quantity, links to the detail screen, and exposes tv_jian and tv_jia as child clicks.
 */
package com.garronex.mall.ui.lifecycle.adapter

import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.ui.main.model.HomeFindProduct
import com.garronex.mall.utils.DateUtils
import com.garronex.mall.utils.ImageUtil
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.view.RoundBackgroundColorSpan

import java.text.SimpleDateFormat

/**
 * 店铺商品适配器
 */

class ShopProductAdapter : BaseQuickAdapter<HomeFindProduct, BaseViewHolder>(R.layout.item_shop_product) {
    override fun convert(helper: BaseViewHolder?, item: HomeFindProduct?) {
        if (item == null) return

        ImageUtil.displayImage(helper?.getView(R.id.iv_product), item.pic ?: "",4, R.mipmap.icon_lxmc_default)
        // The flash layout applies only when both dates are present, the start is not after now,
        // and the end is after now. For example, with a start of 10:00, an end of 12:00 and now at
        // 11:00, the flash branch is taken; at 12:00 it is not. Blank dates short-circuit before
        // any parsing.
        val now = System.currentTimeMillis()
        if (item.flashEndDate.isNullOrBlank() || item.flashStartDate.isNullOrBlank() || DateUtils.string2Millis(
                item.flashStartDate,
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            ) > now || DateUtils.string2Millis(item.flashEndDate, SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) <= now
        ) {
            // In the group-buying layout, setting the paint flags to ANTI_ALIAS_FLAG alone clears
            // any strike-through left over from another layout.
            if (item.groupBuyingStart == true) {
                helper?.setVisible(R.id.tv_price_label,true)
                helper?.getView<TextView>(R.id.tv_price_label)?.background = ContextCompat.getDrawable(mContext, R.drawable.bg_price_label)
                helper?.getView<TextView>(R.id.tv_price_label)?.paint?.flags = Paint.ANTI_ALIAS_FLAG
                helper?.setText(R.id.tv_price_label, "拼团价")
                helper?.setTextColor(R.id.tv_price_label, ContextCompat.getColor(mContext, R.color.color_e23a47))
                helper?.setText(com.hj.lyy.R.id.tv_price, "¥${item.realPrice}")
            } else {
                helper?.getView<TextView>(R.id.tv_price_label)?.background = null
                helper?.getView<TextView>(R.id.tv_price_label)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                helper?.setText(R.id.tv_price_label, "¥" + item.originalPrice)
                helper?.setTextColor(R.id.tv_price_label, ContextCompat.getColor(mContext, R.color.color_c1c1c1))
                // The struck-out original price is hidden when originalPrice is null or not above
                // 0.
                helper?.setVisible(R.id.tv_price_label,(item.originalPrice ?: 0.0) > 0)
                // Users with memberLevelId 1 see the prefixed vipPrice unless it equals realPrice.
                // Everyone else sees realPrice.
                if (App.appConfig.user?.memberLevelId == 1 && item.vipPrice != item.realPrice) {
                    helper?.setText(com.hj.lyy.R.id.tv_price, "会员价" + "¥" + LxmcUtils.formatYuanThousands(item.vipPrice.toString(),true))
                } else {
                    helper?.setText(com.hj.lyy.R.id.tv_price, "¥" + LxmcUtils.formatYuanThousands(item.realPrice.toString(),true))
                }
            }
        } else {
            // In the flash layout, item.price is struck out in the label and realPrice becomes the
            // main price.
            helper?.setVisible(R.id.tv_price_label,true)
            helper?.setText(R.id.tv_price_label, "¥" + item.price.toString())
            helper?.setTextColor(R.id.tv_price_label, ContextCompat.getColor(mContext, R.color.color_c1c1c1))
            helper?.setText(com.hj.lyy.R.id.tv_price, "¥" + LxmcUtils.formatYuanThousands(item.realPrice.toString(),true))
            helper?.getView<TextView>(R.id.tv_price_label)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
            helper?.getView<TextView>(R.id.tv_price_label)?.background = null
        }

        var name : SpannableString = if ((item.usePointLimit ?:0) > 0) {
            val pointName = SpannableString("牛币抵扣${item.name}")
            // The span covers indices 0 to 4, which is exactly the four-character prefix. Changing
            // the prefix text requires keeping the same length or moving the end index.
            pointName.setSpan(RoundBackgroundColorSpan(), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            pointName
        } else {
            SpannableString(item.name)
        }

        helper?.setText(R.id.tv_product, name)
        helper?.setText(R.id.tv_coupon_desc, "月售：" + item.sale)
        helper?.setText(com.hj.lyy.R.id.tv_number, item.quantity.toString())
        helper?.itemView?.setOnClickListener {
            ARouter.getInstance().build("/app/activity_shop_product_detail").withLong("id", item.id)
                .navigation()
        }
        helper?.addOnClickListener(com.hj.lyy.R.id.tv_jian, com.hj.lyy.R.id.tv_jia)
    }

}
