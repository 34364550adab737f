package com.garronex.mall.ui.farm.model

import com.baidu.mapapi.search.core.PoiInfo

/**
 * A place picked for the local feeds: the POI, whether it is the selected row, and its distance text.
 */
data class LocalLocationItemModel(var isSelect: Boolean, var poi: PoiInfo, var distance: String)
