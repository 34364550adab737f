package com.garronex.mall.ui.main.cabinet.model

/**
 * A product in a cabinet (ApiService.getProductByCabinetCategory, cabinetSearchProduct, and the hot lists);
 * showCartNum is the quantity of it in the cart, stamped by the app.
 */
data class CabinetProductModel(
    var id: Long = 0,
    var productId: Long = 0,
    var skuId: Long = 0,
    var cabinetId: Long = 0,
    var categoryId: Int = 0,
    var name: String? = "",
    var title: String? = "",
    var pic: String? = "",
    var price: Double = 0.0,
    var realPrice: Double = 0.0,
    var originalPrice: Double = 0.0,
    var vipPrice: Double = 0.0,
    var usePointLimit: Int = 0,
    var stock: Int = 0,
    var realStock: Int = 0,
    var groupBuyingStart: Boolean = false,
    var showCartNum: Int = 0
)
