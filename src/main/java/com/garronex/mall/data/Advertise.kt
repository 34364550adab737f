package com.garronex.mall.data

/**
 * An ad or banner: its picture, and the app route it opens (appJumpUrl, empty for none); appJumpType 1 opens a
 * product (appJumpUrl a query with productId and skuId), 2 a web page (appJumpUrl its address).
 */
data class Advertise(var pic: String? = "", var appJumpUrl: String? = "", var appJumpType: Int = 0)
