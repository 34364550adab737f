package com.garronex.mall.ui.main.model

import com.garronex.mall.data.Advertise
import com.garronex.mall.data.Category

/**
 * The cloud home's content: banner ads, notices, the category grid, and the ad slots keyed "1" to "3".
 */
data class NewHomeModel(
    var advertise: List<Advertise>? = null,
    var notice: List<Notice>? = null,
    var categories: List<Category>? = null,
    var banner: Map<String, List<Advertise>?>? = null
) {
    /** A notice line of the marquee and the route it opens. */
    data class Notice(var name: String? = "", var content: String? = "", var appJumpUrl: String? = "")
}
