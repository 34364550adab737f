package com.garronex.mall.ui.product.model

/**
 * A product's detail: pictures (albumPics comma-separated), prices, flash and group-buying terms ("yyyy-MM-dd
 * HH:mm:ss" dates), share bonus percentages, stock and publish state (0 = off the shelf), and its HTML detail.
 */
data class ProductInfoModel(
    val id: Long = 0,
    val name: String? = "",
    val pic: String = "",
    val sharePic: String? = "",
    val albumPics: String? = "",
    val price: Double = 0.0,
    val realPrice: Double = 0.0,
    val vipPrice: Double = 0.0,
    val originalPrice: Double = 0.0,
    val groupPrice: Double = 0.0,
    val flashPromotionPrice: Double? = null,
    val flashStartDate: String? = "",
    val flashEndDate: String? = "",
    val groupBuyingStart: Boolean = false,
    val groupStartDate: String? = "",
    val groupEndDate: String? = "",
    val groupTargetSkuCount: Int = 0,
    val isGroup: Int = 0,
    val publishStatus: Int = 1,
    val realStock: Int = 0,
    val sale: Int = 0,
    val unit: String? = "",
    val detailDesc: String? = "",
    val promotionMessage: String? = "",
    val detailHtml: String? = "",
    val bonus: Double = 0.0,
    val parentBonus: Double = 0.0
)
