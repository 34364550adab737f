package com.garronex.mall.ui.fans.model

/**
 * A member in a follows, fans or recommended list. isFocusHei 1: the user follows them; isFocusMe 1: they follow
 * the user; distance is the text shown after 距离您.
 */
class FansModel(
    val id: Long = 0,
    val icon: String? = null,
    val username: String? = null,
    var isFocusHei: Int = 0,
    val isFocusMe: Int = 0,
    val distance: String? = null
)
