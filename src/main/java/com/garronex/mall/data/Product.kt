package com.garronex.mall.data

/**
 * A product shown on a shop's card.
 */
data class Product(var name: String? = "", var pic: String? = "", var price: Double? = 0.0)
