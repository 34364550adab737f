package com.garronex.mall.ui.main.cabinet.model

/**
 * The business that sells a product, and where it is.
 */
data class BizInfo(var name: String? = "", var lat: String? = "", var lng: String? = "")
