package com.garronex.mall.ui.fans.model

/**
 * The answer of ApiService.recommendList: a member with whether the viewer follows them (isFocusHei 1), whether
 * they follow the viewer (isFocusMe 1), and their distance as text.
 */
class FansModel {
    var id: Long = 0
    var icon: String? = null
    var username: String? = null
    var isFocusHei: Int = 0
    var isFocusMe: Int = 0
    var distance: String? = null
}
