/*
 * Binds each HomeFindProduct to an item_product row: the picture through ImageUtil, the name, a
 * price string, and a click that routes the item's id to /app/product_detail.
 */
package com.garronex.mall.ui.main

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.main.model.HomeFindProduct
import com.garronex.mall.utils.ImageUtil

/**
 * Product rows: picture, name and price; a tap opens the product's detail.
 */
class ProductAdapter : BaseQuickAdapter<HomeFindProduct, BaseViewHolder>(R.layout.item_product) {
    override fun convert(helper: BaseViewHolder, item: HomeFindProduct?) {
        // A null item leaves the recycled row showing whatever it last held.
        if (item == null) return
        ImageUtil.displayImage(helper.getView(R.id.iv_product), item.pic)
        helper.setText(R.id.tv_name, item.name)
        // realPrice is shown when present, otherwise price. For example, realPrice 9.9 with price
        // 12.0 shows ¥9.9, realPrice null shows ¥12.0, and both null shows ¥null.
        helper.setText(R.id.tv_price, "¥${item.realPrice ?: item.price}")
        helper.itemView.setOnClickListener {
            ARouter.getInstance().build("/app/product_detail").withLong("id", item.id).navigation()
        }
    }
}
