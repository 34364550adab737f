package com.garronex.mall.ui.main.cabinet

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.main.cabinet.model.CabinetProductModel
import com.garronex.mall.utils.ImageUtil

/**
 * A cabinet product in the cabinet home's grids: picture, name, price, and its quantity in the cart when there is one.
 */
class CabinetProductAdapter : BaseQuickAdapter<CabinetProductModel, BaseViewHolder>(R.layout.item_cabinet_product) {
    override fun convert(helper: BaseViewHolder, item: CabinetProductModel) {
        ImageUtil.displayImage(helper.getView(R.id.iv_product), item.pic, R.mipmap.icon_lxmc_default)
        helper.setText(R.id.tv_product, item.name)
        helper.setText(R.id.tv_price, "¥${item.realPrice}")
        helper.setGone(R.id.tv_product_quantity, item.showCartNum > 0)
        helper.setText(R.id.tv_product_quantity, item.showCartNum.toString())
    }
}
