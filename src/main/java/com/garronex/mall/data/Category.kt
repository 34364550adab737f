package com.garronex.mall.data

/**
 * A product or shop category: a home tab, a grid entry (icon; type 1 opens its H5 list, else appJumpUrl or the
 * category's list) or a shop's product group. isSelect marks the chosen one in a list.
 */
data class Category(
    var id: Long? = null,
    var name: String? = "",
    var level: Int = 0,
    var sort: Int = 0,
    var showStatus: Int = 0,
    var icon: String? = "",
    var type: Int = 0
) {
    var appJumpUrl: String? = ""
    var isSelect = false
}
