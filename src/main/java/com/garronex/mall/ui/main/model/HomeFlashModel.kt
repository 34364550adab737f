package com.garronex.mall.ui.main.model

/**
 * A flash-sale session ("yyyy-MM-dd HH:mm:ss" times) and its products; select marks the one shown.
 */
data class HomeFlashModel(
    var startTime: String = "",
    var endTime: String = "",
    var productResultList: List<HomeFindProduct> = arrayListOf()
) {
    var select = false
}
