/*
 * Binds each shop row by passing its ShopModel to the ShopView in item_shop, and makes a tap on
 * that view open the shop screen.
 */
package com.garronex.mall.ui.lifecycle.adapter

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.lifecycle.model.ShopModel
import com.garronex.mall.ui.lifecycle.view.ShopView

class ShopAdapter() : BaseQuickAdapter<ShopModel, BaseViewHolder>(R.layout.item_shop) {

    override fun convert(helper: BaseViewHolder?, item: ShopModel?) {
        val shopView = helper?.getView<ShopView>(R.id.view_shop)
        shopView?.setOnClickListener {
            // If item is null, -1 is sent as shopId.
            ARouter.getInstance().build("/app/activity_shop").withLong("shopId", item?.id ?: -1L).navigation()
        }
        shopView?.setData(item!!)
    }

}
