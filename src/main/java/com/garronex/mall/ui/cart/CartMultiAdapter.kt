/*
 * Binds each group to a row showing its name and its amount as a span, a yen sign at size 12
 * followed by the amount at 24. It registers the pay button so taps reach the adapter's
 * child-click listener.
 */
package com.garronex.mall.ui.cart

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.utils.span

class CartMultiAdapter : BaseQuickAdapter<CartMultiModel, BaseViewHolder>(R.layout.item_cart_multi) {
    override fun convert(helper: BaseViewHolder?, item: CartMultiModel?) {
        if (item == null) return
        helper?.setText(R.id.tv_name, item.name)
        helper?.setText(
            R.id.tv_amount, span {
                text("¥", 12)
                text(item.amount, 24)
            }.build()
        )

        helper?.addOnClickListener(R.id.tv_pay)
    }
}
