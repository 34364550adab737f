/*
 * Binds rows of the product picker: image, name, unit and a ￥-prefixed price. It also makes tv_gl
 * a child click target that ShopProductGLActivity listens to when it returns the chosen product.
 */
package com.garronex.mall.ui.video.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garronex.mall.R
import com.garronex.mall.ui.main.model.HomeFindProduct
import com.garronex.mall.utils.ImageUtil

/**
 * 类描述：关联商品列表适配器
 */
class ShopGLProductAdapter : BaseQuickAdapter<HomeFindProduct, BaseViewHolder>(R.layout.item_shop_gl_product){
    override fun convert(helper: BaseViewHolder?, item: HomeFindProduct?) {
        if(item != null){
            ImageUtil.displayImageCenterCrop(mContext,
                helper?.getView(R.id.iv_product),
                item.pic,
                4
            )
            helper?.setText(com.hj.lyy.R.id.tv_name, item.name)
            helper?.setText(R.id.tv_unit, item.unit)
            helper?.setText(com.hj.lyy.R.id.tv_price, "￥"+item.price)
            // Without this registration, taps on tv_gl never reach the activity's
            // OnItemChildClickListener.
            helper?.addOnClickListener(R.id.tv_gl)
        }
    }

}
