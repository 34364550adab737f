package com.garronex.mall.ui.main.cabinet.model

/**
 * A hot-products block of a cabinet (ApiService.getCabinetHotProduct): its banner picture and its products.
 */
data class CabinetHotModel(var banner: String? = "", var productList: List<CabinetProductModel> = emptyList())
