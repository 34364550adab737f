package com.garronex.mall.data

/**
 * An ad or banner: its picture, and the app route it opens (appJumpUrl, empty for none).
 */
data class Advertise(var pic: String? = "", var appJumpUrl: String? = "")
