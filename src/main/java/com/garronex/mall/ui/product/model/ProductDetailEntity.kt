package com.garronex.mall.ui.product.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.garronex.mall.ui.main.cabinet.model.BizInfo

/**
 * A row of the product detail list; itemType picks its layout.
 */
abstract class ProductDetailEntity(private val type: Int) : MultiItemEntity {
    override fun getItemType() = type
}

/** The picture banner with the stock and publish state. */
class ProductDetailBannerEntity(
    val banners: ArrayList<String>?,
    val realStock: Int,
    val isGroup: Int,
    val publishStatus: Int,
    val bizInfo: BizInfo?
) : ProductDetailEntity(1)

/** Name, prices and the add button (shown when showAdd). */
class ProductUnitEntity(val productInfo: ProductInfoModel?, val bizInfo: BizInfo?) : ProductDetailEntity(2) {
    var showAdd: Boolean? = true
}

/** The HTML detail. */
class ProductDetailPicEntity(val productInfo: ProductInfoModel?) : ProductDetailEntity(3)

/** The group-buying block. */
class GroupActiveEntity(val productInfo: ProductInfoModel?) : ProductDetailEntity(4)

/** The flash-sale countdown. */
class FlashActiviteEntity(val detailModel: ProductDetailModel?) : ProductDetailEntity(5)
