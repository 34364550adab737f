package com.garronex.mall.ui.leader.model

/**
 * One product line of a bonus order.
 */
data class Item(val productPic: String?, val productName: String?, val productPrice: Double?, val productQuantity: Int?)
