package com.garronex.mall.ui.lifecycle.model

import com.garronex.mall.data.Category

/**
 * A shop's page: its header, its product categories, delivery terms (as ShopModel) and the facts of its info tab
 * (expressType 2 is delivery by the shop).
 */
data class ShopViewModel(
    var name: String? = "",
    var pic: String? = "",
    var rate: Double = 0.0,
    var saledCount: Int = 0,
    var slogan: String? = "",
    var distance: Double = 0.0,
    var deliveryCoverage: Int = 0,
    var breakDeliveryPrice: Double = 0.0,
    var categoryList: List<Category> = arrayListOf(),
    var description: String? = "",
    var albumPics: String? = "",
    var address: String? = "",
    var expressType: Int = 0,
    var startTime: String? = "",
    var endTime: String? = "",
    var phone: String? = ""
)
